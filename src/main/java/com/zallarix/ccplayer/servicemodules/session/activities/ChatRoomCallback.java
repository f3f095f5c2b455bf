package com.zallarix.ccplayer.servicemodules.session.activities;

import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.community.models.Game;

/**
 * The game of a chat room arrived: its icon is shown (the group's own without a game).
 */
class ChatRoomCallback implements ChatDataManager.Callback<Game> {
    private final GroupGameSetActivity activity;

    ChatRoomCallback(GroupGameSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Game result) {
        if (!activity.isFinishing()) {
            activity.showGroupIcon(result);
        }
    }
}
