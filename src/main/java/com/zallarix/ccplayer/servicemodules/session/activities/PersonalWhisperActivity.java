/*
 * Shows a one-to-one chat screen on top of BaseWhisperActivity. It reads the session id, name and
 * source from the intent and fixes chatType to 1. For ordinary sessions it binds an add-friend bar
 * (avatar and follow button) and keeps it current through EventBus events about follows, contact
 * results and add results. Session ids 10000, 10001 and 10003 are handled apart: they get a
 * settings icon, they are the only ones whose history can be cleared, and they skip the add-friend
 * bar. EventBus registration lasts from onCreate to onDestroy, and the listenerManager
 * registration lasts from onResume to onPause.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.fans.events.FollowChangeEvent;
import com.zallarix.ccplayer.servicemodules.fans.models.FansModel;
import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.session.events.AddFriendResultEvent;
import com.zallarix.ccplayer.servicemodules.session.events.ContactsResultEvent;
import com.zallarix.ccplayer.servicemodules.session.events.DirectAddResultEvent;
import com.zallarix.ccplayer.servicemodules.session.events.RefreshEvent;
import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.ccplayer.socket.protocol.handler.SessionMessageHandler;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.AvatarPendantView;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalWhisperActivity extends BaseWhisperActivity {

    public RelativeLayout addFriendLayout;
    public StateTextView  addFriendButton;
    public AvatarPendantView avatarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void getIntentData(Intent data) {
        super.getIntentData(data);
        // The session id defaults to -1 and the source to 3 when the extras are missing. chatType
        // 1 is what updateAddFriendVisibility and the AddFriendResultEvent handler test for.
        sessionId  = data.getIntExtra("sessionId", -1);
        sessionName = data.getStringExtra("sessionName");
        fromType   = data.getIntExtra("from", 3);
        chatType   = 1;
    }

    @Override
    protected void findView() {
        super.findView();
        bindAddFriendViews();
    }

    @Override
    protected void bindData() {
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
        // The user info and add-friend bar are bound before the base class binds its own data.
        bindUserInfo();
        super.bindData();
    }

    @Override
    protected void setupRightButton() {
        updateTitle();
        // 特殊会话
        if(sessionId == 10001
                || sessionId == 10000
                || sessionId == 10003) {
            setRightImage(R.drawable.top_icon_setup);
        } else {
            setRightImage(R.drawable.top_icon_user);
            if(sessionId == 10000) {
                getTitleBar().setRightViewVisible(View.GONE);
            }
        }
    }

    @Override
    protected void clearHistory() {
        // Only the special sessions clear history; for any other session this override does
        // nothing.
        if(sessionId == 10001
                || sessionId == 10000
                || sessionId == 10003) {
            historyManager.clear();
        }
    }

    @Override
    protected void requestSessionData(int pageSize, long startTime, long endTime, boolean callBack) {
        SessionMessageHandler.getInstance().requestMessages(sessionId, pageSize, startTime, endTime, callBack);
    }

    @Override
    public void updateTitle() {
        // A null or empty session name shows as "陌生人".
        setTitleBarTitle(TextUtils.isEmpty(sessionName) ? "陌生人" : sessionName);
    }


    public void bindAddFriendViews() {
        addFriendLayout = (RelativeLayout) findViewById(R.id.addfriend_fl);
        addFriendButton = (StateTextView)  findViewById(R.id.user_addfrint_btn_tv);
        avatarView = (AvatarPendantView) findViewById(R.id.user_addfrint_iv);

        // 动态设置添加好友按钮样式
        styleAddButton();
    }

    private void styleAddButton() {
        // The corner radius is 4 dp converted to pixels. The normal and pressed colours come from
        // the app config, so the button follows the configured theme.
        int radius = ScreenUtils.dp2px(4);
        int normalColor = AppConfigManager.getInstance().getNormalColor();
        int pressedColor = AppConfigManager.getInstance().getPressedColor();
        StateDrawableUtil.setBackgroundStates(addFriendButton, radius, normalColor, pressedColor);
    }

    public void updateAddFriendVisibility() {
        int type = chatType;
        // Only chatType 1 can show the bar. With the value fixed in getIntentData, the hiding
        // branch runs only if chatType is changed elsewhere.
        if(type != 1) {
            addFriendLayout.setVisibility(View.GONE);
        } else {
            User user    = UserCache.getInstance().getUser(sessionId);
            // A user missing from UserCache leaves the bar's visibility as it was.
            if(user == null) {
                return;
            }
            boolean isFriend = user.isFollowed();
            // The bar is hidden for users who are already followed and for special accounts.
            // Otherwise it shows the follow label in its enabled state.
            boolean hide     = isFriend || user.isSpecialAccount();
            if(!hide) {
                addFriendLayout.setVisibility(View.VISIBLE);
                addFriendButton.setTextAndState(getString(R.string.follow),true);
            } else {
                addFriendLayout.setVisibility(View.GONE);
            }
        }
    }

    public void bindUserInfo() {
        // For the special ids the bar visibility, avatar and click listener are never set, so the
        // layout's defaults apply.
        if(sessionId != 10001
                && sessionId != 10000
                && sessionId != 10003) {
            updateAddFriendVisibility();
            User toUser = UserCache.getInstance().getUser(sessionId);
            if(toUser != null) {
                PicUrl pic = PicUrl.newPicUrl(toUser.getAvatar());
                avatarView.setAvatarAndPendant(pic, toUser.getPendantPicUrl(), true, toUser.getPlusV(), true);
            }

            addFriendButton.setOnClickListener(this);
        }
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        if(v.getId() == R.id.user_addfrint_btn_tv) {
            // The button enters state 1 before the request starts. The user is looked up again
            // from the cache at click time, and the outcome goes to FollowCallback.
            addFriendButton.setState(1);
            new FansModel().follow(PersonalWhisperActivity.this, UserCache.getInstance().getUser(sessionId), new FollowCallback(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent e) {
        if(e != null && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddFriendResultEvent e) {
        int result = e.getResult();
        // The local sessionId shadows the field and is compared with this.sessionId, so results
        // for other users are ignored.
        int sessionId = e.getUid();
        int type = chatType;
        if(type == 1 && sessionId == this.sessionId) {
            showAddFriendResult(result);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContactsResultEvent e) {
        int status = e.getStatus();
        int sessionId = e.getUid();
        if(sessionId == this.sessionId) {
            // Only statuses 0 and 2 re-evaluate the bar; other statuses change nothing.
            if(status == 0 || status == 2) {
                updateAddFriendVisibility();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowChangeEvent e) {
        // Any follow change for this chat's user re-checks the bar, whether it follows or
        // unfollows.
        if(e.user.getUid() == sessionId) {
            updateAddFriendVisibility();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DirectAddResultEvent e) {
        int realUid = e.getUid();
        int result = e.getResult();

        if(realUid == sessionId) {
            // The processing dialog is dismissed only for a result about this session's user.
            hideProcessingDialog();
            showDirectAddResult(result);
        }
    }

    /**
     * 添加好友返回处理
     */
    public static void showAddFriendResult(int result) {
        // Result 0 means success, 1 means already friends and 3 has its own message; any other
        // code shows the general failure text. The method is static so PhoneFriendActivity can
        // reuse the same mapping.
        if(result == 0) {
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.friend_validate_add_suc));
        } else if(result == 1) {
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.msg_already_friends));
        } else if(result == 3) {
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.friend_reply_validate_add_err3));
        } else {
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.msg_friend_validate_failure));
        }
    }

    /**
     * 直接加好友
     */
    private void showDirectAddResult(int result) {
        // Result 2 closes the chat after its toast. Result 3 and codes above 4 show nothing.
        if(result == 0) {  // 直接加好约成功
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.friend_direct_add_suc));
        } else if(1 == result) {
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.friend_direct_add_err1));
        } else if(2 == result) {
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.friend_direct_add_err2));
            finish();
        } else if(4 == result) {
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.friend_direct_add_err4));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered only while the screen is in the foreground; onPause removes
        // it.
        listenerManager.registerListener(this, listenerCallback, 3);
    }

    @Override
    protected void onPause() {
        super.onPause();
        listenerManager.unregisterListener(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering only when registered keeps EventBus from being asked to remove a
        // subscriber it does not hold.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
    @Override
    public String getAnalyticsTitle() {
        return AppInfoUtil.getStringSafe(R.string.person_chat_page);
    }
}
