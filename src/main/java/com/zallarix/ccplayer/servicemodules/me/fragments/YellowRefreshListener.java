package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.support.v7.widget.RecyclerView;

import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;

/**
 * Pulling the photo sets down reloads the first page; pulling up loads the next one, once a page
 * is there to go on from.
 */
class YellowRefreshListener implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    final YellowFragment fragment;

    YellowRefreshListener(YellowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        fragment.loadPhotoSets();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (fragment.photoSets.isEmpty()) {
            fragment.loadPhotoSets();
        } else {
            fragment.loadMore();
        }
    }
}
