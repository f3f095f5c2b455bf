/*
 * Handles pull gestures on the reward list: pull-down does nothing, and pull-up asks for the next
 * page with the presenter's reward summary as the order key.
 */
package com.zallarix.ccplayer.servicemodules.organization.fragments;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.widget.xlistview.XListView;

class RewardPullListener implements XListView.RefreshListener {
    final OrganizationRewardListFragment fragment;

    RewardPullListener(OrganizationRewardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(View v) {

    }

    @Override
    public void onPullUpToRefresh(View v) {
        // An empty summary turns pulling off on the list; load-more is stopped either way.
        if (TextUtils.isEmpty(fragment.mRewardListPresenter.getRewardSummary())) {
            fragment.mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            fragment.getData(2, fragment.mRewardListPresenter.getRewardSummary());
        }
        fragment.mListView.stopLoadMore();
    }
}
