package com.zallarix.ccplayer.servicemodules.session.activities;

import android.view.View;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupExitNet;

/**
 * Confirms leaving a chat room: the exit is asked of the server; its answer (a GroupInviteEvent
 * for the room) closes the screen.
 */
class ExitDialogListener implements View.OnClickListener {
    private final GroupGameSetActivity activity;

    ExitDialogListener(GroupGameSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (GroupExitNet.getInstance().exitGroup(activity.roomId, AppContext.getInstance().getAccount().getUid())) {
            activity.showProcessingDialog();
        }
    }
}
