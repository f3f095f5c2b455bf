/*
 * Wraps a RecyclerView in the pull-to-refresh container; the constructors only forward to the base
 * class, and the list itself is created in createRefreshableView.
 */
package com.zallarix.lib.pullToRefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v7.widget.RecyclerView;

import com.cyrovel.youxin.R;

/**
 * Pull to refresh around a RecyclerView.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView view = new RecyclerView(context, attrs);
        // A fixed id lets Android save and restore the list's view state, such as its scroll
        // position, on re-creation.
        view.setId(R.id.ptr_recyclerview);
        return view;
    }
}
