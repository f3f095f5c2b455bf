package com.zallarix.ccplayer.servicemodules.session.activities;

import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.session.models.Group;

/**
 * The server's copy of the group of the details screen arrived: it replaces the one read before.
 */
class GroupRefreshCallback implements ChatDataManager.Callback<Group> {
    private final GroupDetailActivity activity;

    GroupRefreshCallback(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Group result) {
        if (result != null && !activity.isFinishing()) {
            activity.group = result;
        }
    }
}
