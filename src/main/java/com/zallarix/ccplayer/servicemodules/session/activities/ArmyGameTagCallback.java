/*
 * Shows the game fetched for a guild on its detail screen, or the no-tag state when none came
 * back.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.community.models.Game;

/**
 * The game a guild is tagged with: its name, or none.
 */
class ArmyGameTagCallback implements ChatDataManager.Callback<Game> {
    private final BaseArmyDetailActivity activity;

    ArmyGameTagCallback(BaseArmyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Game result) {
        // The answer can arrive after the screen started closing; its views are then left alone.
        if (activity.isFinishing()) {
            return;
        }
        if (result != null) {
            activity.showGameTag(result);
        } else {
            activity.showNoTag();
        }
    }
}
