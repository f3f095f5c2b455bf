package com.zallarix.ccplayer.servicemodules.session.activities;

import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.community.models.Game;

/**
 * The game the new guild is tagged with (passed in at launch): its name is shown, or none.
 */
class GroupDetailCallback implements ChatDataManager.Callback<Game> {
    private final GroupArmyCreateActivity activity;

    GroupDetailCallback(GroupArmyCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Game result) {
        if (activity.isFinishing()) {
            return;
        }
        if (result != null) {
            activity.showGameTag(result);
        } else {
            activity.clearGameTag();
        }
    }
}
