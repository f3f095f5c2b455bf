package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.support.v7.widget.RecyclerView;

import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;

/**
 * Pulling the photo list down reloads it from the first page; pulling up loads the next page.
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    final BasePhotoFragment fragment;

    PullRefreshListener(BasePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        fragment.refreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        fragment.loadMoreData();
    }
}
