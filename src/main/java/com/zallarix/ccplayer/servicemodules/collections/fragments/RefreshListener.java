/*
 * Connects the pull-to-refresh expandable list to its collections fragment: a pull down calls
 * onRefreshData and a pull up calls onLoadMore, with no state or checks of its own.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import android.widget.ExpandableListView;

import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ExpandableListView> {
    final BaseCollectionsListFragment fragment;

    RefreshListener(BaseCollectionsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        fragment.onRefreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        fragment.onLoadMore();
    }
}
