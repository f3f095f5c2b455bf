/*
 * Confirm action for the clear-history dialog of SessionDetailActivity: on click it asks
 * WhisperDao to clear the messages of that activity's current session id.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.dao.WhisperDao;

class ClearHistoryClickListener implements View.OnClickListener {
    final SessionDetailActivity activity;

    ClearHistoryClickListener(SessionDetailActivity sessionDetailActivity) {
        this.activity = sessionDetailActivity;
    }

    @Override
    public void onClick(View v) {
        WhisperDao.clearMessages(this.activity.sessionId, 1, false);
    }
}
