package com.zallarix.ccplayer.servicemodules.session.activities;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.dao.WhisperDao;
import com.zallarix.ccplayer.servicemodules.session.events.GroupClearMsgEvent;

import org.greenrobot.eventbus.EventBus;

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
        WhisperDao.clearMessages(activity.groupId, 2, false);
        EventBus.getDefault().post(new GroupClearMsgEvent(activity.groupId));
    }
}
