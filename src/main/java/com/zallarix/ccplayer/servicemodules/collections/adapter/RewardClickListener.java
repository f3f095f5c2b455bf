/*
 * Click handler for a reward row and its avatar that opens the user through that user's own link,
 * using the owning RewardAdapter's context.
 */
package com.zallarix.ccplayer.servicemodules.collections.adapter;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.collections.models.Reward;
import com.zallarix.ccplayer.servicemodules.login.models.User;

/**
 * reward点击监听
 *
 */

class RewardClickListener implements View.OnClickListener {
    final RewardAdapter adapter;

    final Reward reward;

    RewardClickListener(RewardAdapter rewardAdapter, Reward reward2) {
        adapter = rewardAdapter;
        reward = reward2;
    }

    @Override
    public void onClick(View v) {
        User user = reward.getUser();
        // A reward without a user does nothing on tap.
        if (user != null) {
            user.linkTo(adapter.getContext());
        }
    }
}
