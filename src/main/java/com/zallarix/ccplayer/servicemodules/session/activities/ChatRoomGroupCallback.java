package com.zallarix.ccplayer.servicemodules.session.activities;

import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.session.models.Group;

/**
 * The group of a chat room's settings arrived: the switches show its settings.
 */
class ChatRoomGroupCallback implements ChatDataManager.Callback<Group> {
    private final GroupGameSetActivity activity;

    ChatRoomGroupCallback(GroupGameSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Group result) {
        if (result != null && !activity.isFinishing()) {
            activity.group = result;
            activity.refreshSwitches();
        }
    }
}
