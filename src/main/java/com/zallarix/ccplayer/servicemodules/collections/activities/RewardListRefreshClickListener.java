/*
 * Click handler that reloads the reward list from the start, calling loadRewards with type 1, the
 * activity's collectionId and an empty summary.
 */
package com.zallarix.ccplayer.servicemodules.collections.activities;

import android.view.View;

class RewardListRefreshClickListener implements View.OnClickListener {
    final CollectionRewardListActivity activity;

    RewardListRefreshClickListener(CollectionRewardListActivity collectionRewardListActivity) {
        this.activity = collectionRewardListActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.rewardPresenter.loadRewards(1, this.activity.collectionId, "");
    }
}
