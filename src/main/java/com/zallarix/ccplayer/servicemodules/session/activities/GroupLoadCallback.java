package com.zallarix.ccplayer.servicemodules.session.activities;

import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.session.models.Group;

/**
 * The group of the details screen was read: its name and settings are shown.
 */
class GroupLoadCallback implements ChatDataManager.Callback<Group> {
    private final GroupDetailActivity activity;

    GroupLoadCallback(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Group result) {
        if (result != null && !activity.isFinishing()) {
            activity.group = result;
            activity.updateViews();
        }
    }
}
