/*
 * Runnable that gives the reward list title bar a transparent background and hides its bottom line
 * when run.
 */
package com.zallarix.ccplayer.servicemodules.collections.activities;

import com.cyrovel.youxin.R;

class RewardListRunnable implements Runnable {
    final CollectionRewardListActivity activity;

    RewardListRunnable(CollectionRewardListActivity collectionRewardListActivity) {
        this.activity = collectionRewardListActivity;
    }

    @Override
    public void run() {
        this.activity.titleBar.setBackgroundResource(R.color.transparent);
        this.activity.titleBar.hideBottomLine();
    }
}
