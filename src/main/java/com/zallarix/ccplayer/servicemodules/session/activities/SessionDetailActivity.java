/*
 * Settings screen for one private chat session, identified by the "id" and "name" extras. bindData
 * runs LoadUserTask on the app executor; the task reads the notify switch state into the activity
 * and looks up the User, and handleMessage with what 0 then fills the user view and the switch.
 * Flipping the switch sends the new state over the socket and stores it in UserCache. Clearing
 * history goes through a confirm dialog. EventBus events, registered in setListener, show a toast
 * after clearing and refresh the title after a contact rename.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.ccplayer.servicemodules.customuserinfoviews.CustomUserInfoView;
import com.zallarix.ccplayer.servicemodules.db.RelationSync;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.session.events.ClearPrivateMessageEvent;
import com.zallarix.ccplayer.servicemodules.session.events.ContactAlterEvent;
import com.zallarix.ccplayer.servicemodules.session.models.WhisperPos;
import com.zallarix.ccplayer.servicemodules.visituserdetail.views.VisitUserDetailActivity;
import com.zallarix.ccplayer.socket.protocol.requests.settings.SocketManager;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.AppSwitchButton;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SessionDetailActivity extends BaseTitleBarActivity implements BaseActivity.HandlerProvider, AppSwitchButton.OnSwitchListener {
    /**
     * The session's user id. It is package-visible because ClearHistoryClickListener reads it, and
     * it is -1 when the start intent carries no id.
     */
    int sessionId;
    private String sessionName;
    private View userView;
    private CustomUserInfoView userInfoView;
    private AppSwitchButton messageSwitch;
    /**
     * Last known notify state. LoadUserTask writes it, and onSwitchChanged compares against it to
     * skip updates that change nothing.
     */
    private int switchState;
    private View clearMsgView;
    /**
     * Stays null for system sessions, so the detail screen opened from the user row gets no avatar
     * then.
     */
    private String avatarUrl = null;
    private User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_detail);
    }

    public static void startSessionDetail(Context context, int id, String name) {
        Intent it = new Intent(context, SessionDetailActivity.class);
        it.putExtra("id", id);
        it.putExtra("name", name);
        context.startActivity(it);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        sessionId = intent.getIntExtra("id", -1);
        sessionName = intent.getStringExtra("name");
    }

    @Override
    protected void findView() {
        super.findView();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
        userView = findViewById(R.id.userView);
        userInfoView = (CustomUserInfoView) findViewById(R.id.customUserInfoView);
        userInfoView.setHeadFrameVisible(true);
        messageSwitch = (AppSwitchButton) findViewById(R.id.message_asb);
        clearMsgView = findViewById(R.id.msgclear_rl);
    }

    @Override
    protected void bindData() {
        super.bindData();
        setTitleBarTitle(AppInfoUtil.getStringSafe(R.string.chat_details));
        // Task id 0 is the value handleMessage's case 0 expects for the loaded User. Type 1
        // matches the first argument onSwitchChanged uses when storing the switch, so reads and
        // writes use the same entry.
        AppContext.getInstance().executeTask(new LoadUserTask(0, this, 1, sessionId));
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                user = (User) message.obj;
                updateUserInfo(user);
                break;
        }
    }

    public void updateUserInfo(User user) {
        // Session 10000 and other system users keep avatarUrl null, and only 10000 also has its
        // head-image clicks disabled. For every other session the avatar comes from a non-null
        // user.
        boolean isSystem = sessionId == 10000;
        if (isSystem || WhisperPos.isSystemUser(sessionId)) {
            if (isSystem) {
                userInfoView.setUserHeadAPVEnabled(false);
            }
        } else {
            if (user != null) {
                avatarUrl = user.getAvatar();
            }
        }

        userInfoView.setUserInfoView(user);
        // The switch is drawn on only for a stored state of 1, so it reflects the value
        // LoadUserTask read.
        messageSwitch.setSwitchState(switchState == 1);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Registered here and unregistered in onDestroy, but only if still registered.
        EventBus.getDefault().register(SessionDetailActivity.this);
        userView.setOnClickListener(this);
        userInfoView.setOnUserHeadAPVClickListener(this);
        clearMsgView.setOnClickListener(this);
        messageSwitch.setOnSwitchListener(this);
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        switch (v.getId()) {
            case R.id.userView:
            case R.id.userHeadAPV:
                VisitUserDetailActivity.startVisitUserDetail(this, sessionId, sessionName, avatarUrl, true);
                break;
            case R.id.msgclear_rl:
                showClearHistoryDialog();
                break;
        }
    }

    @Override
    public void onSwitchChanged(AppSwitchButton buttonView, boolean isChecked) {
        int state = isChecked ? AppConfig.AV_NOTIFY_SWITCH_OPEN : AppConfig.AV_NOTIFY_SWITCH_CLOSE;
        // Only a change is sent to the socket and saved, so a callback repeating the held state
        // does nothing beyond the final assignment.
        if (state != switchState) {
            SocketManager.getInstance().setNotifySwitch(sessionId, (byte) state);
            UserCache.setNotifySwitch(1, sessionId, state);
        }
        switchState = state;
    }

    /**
     * Static, so it reaches the activity only through the reference handed to the base
     * constructor, which loadUser reads back with getRef.
     */
    private static class LoadUserTask extends BaseActivity.TaskRunnable {
        int userId;
        int type;

        @Override
        protected Object executeTask() {
            return loadUser();
        }

        LoadUserTask(int taskId, SessionDetailActivity sessionDetailActivity, int type, int userId) {
            super(taskId, sessionDetailActivity);
            this.userId = userId;
            this.type = type;
        }

        protected User loadUser() {
            SessionDetailActivity activity = (SessionDetailActivity) getRef();
            // Writes switchState straight onto the activity as a side effect before the User is
            // returned.
            activity.switchState = UserCache.getNotifySwitch(type, userId);
            User user = UserCache.getInstance().getUsers().get(userId);
            // Falls back to RelationSync when the in-memory user map has no entry for the id.
            if (user == null) {
                user = RelationSync.getUser(userId);
            }
            return user;
        }
    }

    private void showClearHistoryDialog() {
        // A null sessionName is formatted as the text "null".
        String content = String.format("确定删除和%s的聊天记录吗？", sessionName);
        showCommonDialog(content, new ClearHistoryClickListener(SessionDetailActivity.this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked first, so a subscriber that never registered is not unregistered.
        if (EventBus.getDefault().isRegistered(SessionDetailActivity.this)) {
            EventBus.getDefault().unregister(SessionDetailActivity.this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClearPrivateMessageEvent clearPrivateMesageEvent) {
        // Events for other sessions are ignored.
        if(sessionId==clearPrivateMesageEvent.getSessionId()){
            ToastUtil.showSuccess(this,"清除成功");
        }

    }

    /**
     * 联系人名称变更后刷新显示的名字
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContactAlterEvent event) {
        if (!event.isDeleted()) {
            if (sessionId == event.getUserId()) {
                String name = event.getName();
                if (!TextUtils.isEmpty(name)) {
                    // Before the User has loaded, sex -1 and plus-V 0 are passed instead.
                    userInfoView.setTitleText(name, user == null ? -1 : user.getSex(), user == null ? 0 : user.getPlusV());
                }
            }
        }
    }
}
