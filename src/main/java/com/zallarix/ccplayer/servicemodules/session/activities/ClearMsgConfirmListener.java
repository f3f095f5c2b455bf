package com.zallarix.ccplayer.servicemodules.session.activities;

import android.view.View;

/**
 * Confirms clearing a group's chat: its history is deleted, the session stays.
 */
class ClearMsgConfirmListener implements View.OnClickListener {
    private final GroupDetailActivity activity;

    ClearMsgConfirmListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChatSessionManager.getInstance().clearSession(activity.groupId, SessionType.TYPE_GROUP);
    }
}
