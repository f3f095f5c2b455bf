package com.zallarix.ccplayer.servicemodules.session.activities;

import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.session.models.Group;

/**
 * The account's settings of the guild (messages on or off, kept in the list) were read.
 */
class ArmyGroupSettingsCallback implements ChatDataManager.Callback<Group> {
    private final BaseArmyDetailActivity activity;

    ArmyGroupSettingsCallback(BaseArmyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Group result) {
        if (result != null && activity.group != null) {
            activity.group.chat = result.chat;
            activity.group.hold = result.hold;
        }
    }
}
