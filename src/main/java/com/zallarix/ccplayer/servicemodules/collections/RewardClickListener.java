/*
 * Handles a chosen reward amount from the reward view. It closes the activity's dialog, then
 * submits a vote from the current account to the given user for the controller's target. The vote
 * carries the coin count along with the fixed values 2 and 1.
 */
package com.zallarix.ccplayer.servicemodules.collections;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.collections.widgets.RewardCollectionView;
import com.zallarix.ccplayer.servicemodules.login.models.User;

class RewardClickListener implements RewardCollectionView.OnRewardClickListener {
    final RewardDialogController controller;
    final User user;

    RewardClickListener(RewardDialogController controller, User user) {
        this.controller = controller;
        this.user = user;
    }
    @Override
    public void onRewardClick(int coins) {
        controller.activity.dismissDialog();
        controller.presenter.submitVote(controller.activity, AppContext.getInstance().getAccountUid(), user.getUid(), controller.targetId, 2, coins, 1);
    }
}
