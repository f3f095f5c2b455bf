package com.zallarix.ccplayer.servicemodules.session.activities;

import android.view.View;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupExitNet;

/**
 * Confirms leaving a group: the exit is asked of the server. No "cleared" toast shows while
 * leaving.
 */
class ExitGroupConfirmListener implements View.OnClickListener {
    private final GroupDetailActivity activity;

    ExitGroupConfirmListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isMsgCleared = true;
        if (GroupExitNet.getInstance().exitGroup(activity.groupId, AppContext.getInstance().getAccount().getUid())) {
            activity.showProcessingDialog();
        }
    }
}
