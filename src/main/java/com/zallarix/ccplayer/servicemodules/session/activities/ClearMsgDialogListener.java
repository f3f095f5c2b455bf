package com.zallarix.ccplayer.servicemodules.session.activities;

import android.view.View;

/**
 * Confirms clearing a chat room's messages: its history is deleted, the session stays.
 */
class ClearMsgDialogListener implements View.OnClickListener {
    private final GroupGameSetActivity activity;

    ClearMsgDialogListener(GroupGameSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChatSessionManager.getInstance().clearSession(activity.groupId, SessionType.TYPE_GROUP);
    }
}
