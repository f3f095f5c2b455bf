package com.zallarix.ccplayer.servicemodules.session.activities;

import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.session.models.Group;

/**
 * The guild of an order's details arrived: its name and icon are shown.
 */
class ArmyNoteCallback implements ChatDataManager.Callback<Group> {
    private final GroupArmyCallDetailActiviy activity;

    ArmyNoteCallback(GroupArmyCallDetailActiviy activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Group result) {
        if (result != null && !activity.isFinishing()) {
            activity.bindGroupInfo(result);
        }
    }
}
