/*
 * Wraps a DragGridView in the pull-to-refresh container; the constructors only forward to the base
 * class, and the grid itself is created in createRefreshableView.
 */
package com.zallarix.lib.pullToRefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.cyrovel.youxin.R;
import com.zallarix.widget.DragGridView.DragGridView;

/**
 * Pull to refresh around a DragGridView.
 */
public class PullToRefreshDragGridView extends PullToRefreshBase<DragGridView> {

    public PullToRefreshDragGridView(Context context) {
        super(context);
    }

    public PullToRefreshDragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshDragGridView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected DragGridView createRefreshableView(Context context, AttributeSet attrs) {
        DragGridView view = new DragGridView(context, attrs);
        // A fixed id is what lets Android save and restore the grid's view state when the screen
        // is re-created.
        view.setId(R.id.ptr_drag_gridview);
        return view;
    }
}
