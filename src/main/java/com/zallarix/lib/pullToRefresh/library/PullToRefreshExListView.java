/*
 * Wraps a platform ExpandableListView in the pull-to-refresh container; the constructors only
 * forward to the base class, and the list is built in createRefreshableView.
 */
package com.zallarix.lib.pullToRefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.cyrovel.youxin.R;

/**
 * Pull to refresh around a ExpandableListView.
 */
public class PullToRefreshExListView extends PullToRefreshBase<ExpandableListView> {

    public PullToRefreshExListView(Context context) {
        super(context);
    }

    public PullToRefreshExListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshExListView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        ExpandableListView view = new ExpandableListView(context, attrs);
        // A fixed id lets Android save and restore the list's view state, including which groups
        // are expanded, when the screen is re-created.
        view.setId(R.id.ptr_expandable_listview);
        return view;
    }
}
