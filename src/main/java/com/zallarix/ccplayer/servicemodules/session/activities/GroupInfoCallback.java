package com.zallarix.ccplayer.servicemodules.session.activities;

import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.community.models.Game;

/**
 * The game of the guild arrived for an order's details: its name is shown, or none without a
 * game.
 */
class GroupInfoCallback implements ChatDataManager.Callback<Game> {
    private final GroupArmyCallDetailActiviy activity;

    GroupInfoCallback(GroupArmyCallDetailActiviy activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Game result) {
        if (activity.isFinishing()) {
            return;
        }
        if (result != null) {
            activity.setGameName(result);
        } else {
            activity.clearGameName();
        }
    }
}
