/*
 * Sends a friend request with a message to the user whose uid comes in the intent, then waits for
 * the FriendValidationResultEvent for that uid. The message box starts from the current user's
 * nickname; pressing send trims the input, replaces an empty one with a fixed request text, shows
 * a processing dialog and calls FriendAddProtocol2. On result 0 the request entry is created or
 * updated, saved to ChatDataManager and FriendDao, a refresh event is posted and the screen
 * closes; other codes show toasts.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Intent;
import android.text.TextUtils;

import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.dao.FriendDao;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.session.events.FriendNewRefreshEvent;
import com.zallarix.ccplayer.servicemodules.session.events.FriendValidationResultEvent;
import com.zallarix.ccplayer.servicemodules.session.events.FriendValidationSentEvent;
import com.zallarix.ccplayer.servicemodules.session.models.FriendNew;
import com.zallarix.ccplayer.servicemodules.session.models.FriendNew.ResultType;
import com.zallarix.ccplayer.socket.protocol.subprotocol.friend.FriendAddProtocol2;
import com.zallarix.util.TimeUtil;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import de.greenrobot.event.EventBus;

public class FriendValidationActivity extends BaseValidationActivity {

    /**
     * Target user; 0 when the intent has no "uid" extra.
     */
    private int uid;

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        uid = intent.getIntExtra("uid", 0);
        // Prefilled message built from the current user's nickname; the send handler replaces it
        // with whatever is in the input.
        message = "我是"+ currentUser.getNickname();
    }

    @Override
    public void bindData() {
        super.bindData();
        showTip("你需要发送验证申请，等待对方同意");
    }

    @Override
    public void setupViews() {
        super.setupViews();

        mTitleBar.setTitle(this.getString(R.string.friend_validation));
        setRightBtnText(this.getString(R.string.send));
    }

    @Override
    protected void handleRightTextButtonClicked() {
        super.handleRightTextButtonClicked();
        // Trimmed input; a blank or whitespace-only entry falls back to the fixed request text
        // below.
        message = inputEdit.getText().trim();

        if (TextUtils.isEmpty(message)) {
            message = "请求添加你为朋友";
        }

        showProcessingDialog(getString(R.string.sending), false);
        FriendAddProtocol2.getInstance().sendAddRequest(uid, 0, message);
    }

    public void onEventMainThread(FriendValidationResultEvent event) {
    	int eventUid = event.getUid();
        int result = event.getResult();

        // Results for other uids are ignored and leave the processing dialog showing.
        if (eventUid == uid) {
            hideProcessingDialog();

            // 添加成功发送验证请求
            if ( result == 0 ) {
            	// A uid present in friendAddMap counts as already added, and that wins over any
            	// other result below.
            	boolean isAdd = ChatDataManager.getInstance().friendAddMap != null
                        && ChatDataManager.getInstance().friendAddMap.get(eventUid) != null;

                FriendNew friendNew = ChatDataManager.getInstance().getFriendNew(eventUid);
                // A new entry takes OPERATE_ADD or OPERATE_VALI; user details come from userCache
                // when the user is cached, otherwise nick and icon stay unset.
                if ( friendNew == null ) {//新朋友列表中不存在，创建
                	User user = ChatDataManager.getInstance().userCache.get(eventUid);
                	friendNew = new FriendNew();
                	friendNew.uid = uid;
                	if ( null != user ) {
                		friendNew.nick = user.getNickname();
                        friendNew.iconfile = user.getAvatar();
                	}

                    friendNew.result = isAdd ? ResultType.OPERATE_ADD.getValue()
                            : ResultType.OPERATE_VALI.getValue();
                }
                else {
                	// An existing entry that was an unhandled incoming request keeps OPERATE_UN;
                	// e.g. OPERATE_UN with the uid not in friendAddMap stays OPERATE_UN, while any
                	// other result becomes OPERATE_VALI.
                	ResultType firstResultType = ResultType.OPERATE_VALI;
                	if ( ResultType.OPERATE_UN.getValue() == friendNew.result) {
                		firstResultType = ResultType.OPERATE_UN;
                	}
                    friendNew.result = isAdd ? ResultType.OPERATE_ADD.getValue()
                            : firstResultType.getValue();
                }
                // Stores the sent message and time, and marks the entry read and detail-read so
                // the sender's own request is not shown as unread.
                friendNew.info = message;
                friendNew.updateTime = TimeUtil.now();
				friendNew.read = ResultType.YES.getValue();
				friendNew.read_detail = ResultType.DETAIL_YES.getValue();
                ChatDataManager.getInstance().saveFriendNew(friendNew);
                FriendDao.save(friendNew);
                EventBus.getDefault().post(FriendNewRefreshEvent.create());

                ToastUtil.show(this.getString(R.string.friend_vali_add_suc),
                        this, R.drawable.tieba_sccg);
                // The screen closes first, then FriendValidationSentEvent is posted.
                finish();

                EventBus.getDefault().post(FriendValidationSentEvent.create());
            }
            else if (1 == result) {
                ToastUtil.show(
                        this.getString(R.string.friend_vali_add_err1), this,
                        R.drawable.chat_popup_tishi);
                // Result 1 closes the screen; results 2, 3 and any other code keep it open with
                // the input intact.
                finish();
            }
            else if (2 == result) {
                ToastUtil.show(
                        this.getString(R.string.friend_vali_add_err2), this,
                        R.drawable.chat_popup_tishi);
            }
            else if (3 == result) {
                ToastUtil.show(
                        this.getString(R.string.friend_vali_add_err3), this,
                        R.drawable.chat_popup_tishi);
            }
            else {
                ToastUtil.show(
                        this.getString(R.string.friend_vali_add_err_), this,
                        R.drawable.chat_popup_tishi);
            }
        }
    }
}
