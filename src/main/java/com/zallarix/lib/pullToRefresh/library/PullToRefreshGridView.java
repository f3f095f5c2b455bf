/*
 * Wraps a grid with header and footer support in the pull-to-refresh container and exposes its
 * adapter and click listener directly on the wrapper. The grid is built as an anonymous subclass
 * so that an empty view can be placed beside it in the container.
 */
package com.zallarix.lib.pullToRefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.cyrovel.youxin.R;
import com.zallarix.widget.GridViewWithHeaderAndFooter;

/**
 * Pull to refresh around a GridViewWithHeaderAndFooter.
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridViewWithHeaderAndFooter> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshGridView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected GridViewWithHeaderAndFooter createRefreshableView(Context context, AttributeSet attrs) {
        GridViewWithHeaderAndFooter view = new GridViewWithHeaderAndFooter(context, attrs) {
            /** An empty view in no layout goes into the refresh wrapper, over the grid. */
            @Override
            public void setEmptyView(View emptyView) {
                // Only a detached empty view is added, filling the grid's parent; one already in a
                // layout stays where it is. The grid must already have a parent here, since
                // getParent() is cast and used.
                if (emptyView != null && emptyView.getParent() == null) {
                    ((ViewGroup) getParent()).addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
                super.setEmptyView(emptyView);
            }
        };
        view.setId(R.id.ptr_gridview);
        return view;
    }

    /**
     * Forwards to the inner grid so callers need not go through getRefreshableView().
     */
    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
