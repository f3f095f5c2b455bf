/*
 * Handles a timed-out whisper socket request by clearing the activity's refreshing and
 * loading-more flags, stopping the list's refresh and showing its no-network tip as a toast; the
 * command and parameter are not used.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import com.zallarix.ccplayer.socket.core.TimeoutTask;
import com.zallarix.widget.util.ToastUtil;

class WhisperTimeoutListener implements TimeoutTask.OnTimeOutListener {
    final BaseWhisperActivity activity;

    WhisperTimeoutListener(BaseWhisperActivity whisperBaseActivity) {
        this.activity = whisperBaseActivity;
    }

    @Override
    public void onTimeOut(String cmd, Object param) {
        this.activity.isRefreshing = false;
        this.activity.isLoadingMore = false;
        this.activity.listView.stopRefresh();
        ToastUtil.show(this.activity, this.activity.noNetWorkTips);
    }
}
