/*
 * Wraps a HeaderViewPager in the pull-to-refresh container and narrows when a pull from the start
 * may begin: only once both the pager's header and its current page are scrolled back to their
 * tops.
 */
package com.zallarix.lib.pullToRefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.cyrovel.youxin.R;
import com.zallarix.widget.headerViewPager.HeaderViewPager;

/**
 * Pull to refresh around a HeaderViewPager.
 */
public class PullToRefreshHeadViewPager extends PullToRefreshBase<HeaderViewPager> {

    public PullToRefreshHeadViewPager(Context context) {
        super(context);
    }

    public PullToRefreshHeadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshHeadViewPager(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected HeaderViewPager createRefreshableView(Context context, AttributeSet attrs) {
        HeaderViewPager view = new HeaderViewPager(context, attrs);
        view.setId(R.id.ptr_header_view_pager);
        return view;
    }

    /** The header is fully shown and the current page is at its top. */
    @Override
    protected boolean isReadyForPullStart() {
        // Short-circuits, so isChildTop() is asked only when isHeadTop() already holds.
        return getRefreshableView().isHeadTop() && getRefreshableView().isChildTop();
    }
}
