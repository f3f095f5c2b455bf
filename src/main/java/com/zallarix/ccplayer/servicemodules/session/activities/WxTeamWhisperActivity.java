/*
 * Chat screen for a team session, built on BaseWhisperActivity, that reads its session from the
 * "sessionId", "sessionName" and "from" extras and fixes chatMode to 1. Message pages are fetched
 * through WhisperRequest, reloadList restarts from page 0, and clearing history only empties the
 * menu panel. The screen registers on EventBus in onCreate and unregisters in onDestroy before the
 * base teardown.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zallarix.ccplayer.socket.protocol.requests.WhisperRequest;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

import org.greenrobot.eventbus.EventBus;

public class WxTeamWhisperActivity extends BaseWhisperActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(WxTeamWhisperActivity.this);
    }

    @Override
    public void reloadList() {
        page=0;
        super.reloadList();
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // When the extras are missing, the session id defaults to -1 and from defaults to 3.
        sessionId=intent.getIntExtra("sessionId",-1);
        sessionName=intent.getStringExtra("sessionName");
        from=intent.getIntExtra("from",3);
        chatMode=1;
    }

    @Override
    protected void findView() {
        super.findView();
    }

    @Override
    protected void bindData() {
        // Set before the base binding runs, unlike the progress bar, which is hidden after it.
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
        super.bindData();
        listView.setProgressBarVisible(false);
    }

    @Override
    protected void setupRightButton() {
        setRightImage(R.drawable.top_icon_setup);
    }

    @Override
    protected void clearHistory() {
        menuPanel.clear();
    }

    @Override
    protected void requestSessionData(int mode, long cmdId, long lastMsgId, boolean isPre) {
        WhisperRequest.getInstance().requestMessages(sessionId,mode,cmdId,lastMsgId,isPre);
    }

    @Override
    public void refreshTitle() {
        // An empty or null name shows the fixed fallback title instead.
        String tempName=TextUtils.isEmpty(sessionName)?"陌生人":sessionName;
        setTitleBarTitle(tempName);
    }

    @Override
    public void updateTitle() {
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(WxTeamWhisperActivity.this)) {
            EventBus.getDefault().unregister(WxTeamWhisperActivity.this);
        }
        super.onDestroy();
    }
}
