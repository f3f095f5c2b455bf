/*
 * Runnable that ends a pull-to-refresh cycle on a SessionFragment. It stops the list's refresh
 * animation if one is showing, then reports success or failure based only on whether a network is
 * available.
 */
package com.zallarix.ccplayer.servicemodules.session.fragments;

import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.util.LogUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipeRefreshLayoutDirection;

class RefreshStateTask implements Runnable {

    private final SessionFragment fragment;

    RefreshStateTask(SessionFragment sessionFragment) {
        this.fragment = sessionFragment;
    }

    @Override
    public void run() {
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("HomeActivity", "SessionFragment updateRefreshing");
        }
        // 下拉刷新时,SwipeRefreshLayout组件会自动显示刷新动画,这里需要主动取消.
        if (fragment.getXListView().isRefreshing()) {
            fragment.getXListView().setRefreshing(false);
            fragment.getXListView().setDirection(SwipeRefreshLayoutDirection.NONE);
        }

        // The outcome is decided by network availability alone, and fail receives null, so no
        // specific error is passed on.
        if (NetworkUtil.isNetworkAvailable()) {
            fragment.succeed();
        } else {
            fragment.fail(null);
        }
    }
}
