/*
 * Wraps an ExpandableGridView in the pull-to-refresh container; the constructors only forward to
 * the base class, and the grid itself is created in createRefreshableView.
 */
package com.zallarix.lib.pullToRefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.cyrovel.youxin.R;
import com.zallarix.widget.ExpandableGridView;

/**
 * Pull to refresh around an ExpandableGridView.
 */
public class PullToRefreshExGridView extends PullToRefreshBase<ExpandableGridView> {

    public PullToRefreshExGridView(Context context) {
        super(context);
    }

    public PullToRefreshExGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshExGridView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected ExpandableGridView createRefreshableView(Context context, AttributeSet attrs) {
        ExpandableGridView view = new ExpandableGridView(context, attrs);
        // A fixed id is what lets Android save and restore the grid's view state, such as its
        // scroll position, on re-creation.
        view.setId(R.id.ptr_expandable_gridview);
        return view;
    }
}
