/*
 * Click handler that sends a click on the reward list screen to the activity's back press
 * handling.
 */
package com.zallarix.ccplayer.servicemodules.collections.activities;

import android.view.View;

class RewardListBackClickListener implements View.OnClickListener {
    final CollectionRewardListActivity activity;

    RewardListBackClickListener(CollectionRewardListActivity collectionRewardListActivity) {
        this.activity = collectionRewardListActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
