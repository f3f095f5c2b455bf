package com.zallarix.ccplayer.servicemodules.session.activities;

import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.session.models.Group;

/**
 * The guild of a guild screen was read: its name, introduction, icon and settings are shown.
 */
class ArmyGroupInfoCallback implements ChatDataManager.Callback<Group> {
    private final BaseArmyDetailActivity activity;

    ArmyGroupInfoCallback(BaseArmyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Group result) {
        if (result != null && !activity.isFinishing()) {
            activity.group = result;
            activity.refreshGroup();
        }
    }
}
