/*
 * Load-more listener for the reward list. Pull-down is ignored; pull-up either loads the next
 * rewards or turns pulling off.
 */
package com.zallarix.ccplayer.servicemodules.collections.activities;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.widget.xlistview.XListView;

class RewardListPullListener implements XListView.RefreshListener {
    final CollectionRewardListActivity activity;

    RewardListPullListener(CollectionRewardListActivity collectionRewardListActivity) {
        this.activity = collectionRewardListActivity;
    }

    @Override
    public void onPullDownToRefresh(View view) {
    }

    @Override
    public void onPullUpToRefresh(View view) {
        // An empty summary disables pulling. Otherwise rewards load with type 2 and the current
        // summary, where the first load in the refresh click handler passes 1 and an empty string.
        if (TextUtils.isEmpty(this.activity.rewardPresenter.getRewardSummary())) {
            this.activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            this.activity.rewardPresenter.loadRewards(2, this.activity.collectionId, this.activity.rewardPresenter.getRewardSummary());
        }
        // The load-more indicator is stopped right away in both branches, without waiting for the
        // request to finish.
        this.activity.listView.stopLoadMore();
    }
}
