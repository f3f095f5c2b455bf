/*
 * Edits the signed-in member's nickname within one guild. The nickname is single-line with at most
 * 12 characters. Saving sends a "nick" JSON update through GroupMemberNet tagged with sequence
 * 1000. The server's GroupMemberUpdateEvent then decides whether the page returns the new
 * nickname, gid and uid with RESULT_OK. start uses request code 20004, which the guild detail page
 * listens for.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.zallarix.ccplayer.servicemodules.session.events.GroupMemberUpdateEvent;
import com.zallarix.ccplayer.servicemodules.setting.activities.BaseEditNameActivity;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupMemberNet;
import com.zallarix.util.Logger2;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupArmyMemUpdateNameActivity extends BaseEditNameActivity {
    private int groupId;
    private int userId;
    private int msgType;

    /**
     * The "content" extra becomes the starting text and the value compared on save; the caller's
     * onActivityResult receives the reply.
     */
    public static void start(Activity activity, String nick, int gid, int uid) {
        Intent intent = new Intent(activity,GroupArmyMemUpdateNameActivity.class);
        intent.putExtra("content", nick);
        intent.putExtra("gId", gid);
        intent.putExtra("uid",uid);
        activity.startActivityForResult(intent, 20004);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The EventBus registration here is matched by the unregister call in onDestroy.
        editLayout.editText.setSingleLine();
        EventBus.getDefault().register(this);
        // 请求序号，用于匹配返回结果
        msgType = 1000;
        setMaxLength(12);
        editLayout.setAlwaysShowCount(false);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            groupId = bundle.getInt("gId");
            userId = bundle.getInt("uid");
        }
    }

    @Override
    public void setSaveButtonText() {
        mTitleBar.setTitle(getString(R.string.edit_nickname_in_army));
        mTitleBar.setRightBtnTxt(getString(R.string.save));
    }

    @Override
    public void onSave() {
        String intro = editLayout.getText();
        // TextUtils.equals treats two nulls as equal, so an unchanged nickname finishes with no
        // result and sends no request.
        if (TextUtils.equals(intro,content)) {
            finish();
        }else {
            try {
                JSONObject obj = new JSONObject();
                obj.put("nick", intro.trim());
                // Only the server reply closes the page; a JSON failure is only logged.
                GroupMemberNet.getInstance().updateMemberInfo(groupId ,userId,msgType,obj.toString());
            } catch (JSONException e) {
                if (Logger2.isErrorEnabled())
                    Logger2.error("HomeActivity",e);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onEventMainThread(GroupMemberUpdateEvent event) {
        int gid = event.getGroupId();
        int uid = event.getUid();
        int seq = event.getSeq();
        int result = event.getResult();

        // An event must match the sequence, the group and the user at once; for example a success
        // for another uid in the same group is ignored.
        if (seq == msgType && groupId == gid && userId == uid) {
            if (result == 0) {
                ToastUtil.showToast(this, "修改成功");
                String intro = editLayout.getText();
                Intent intent = new Intent();
                // The untrimmed text is returned, even though the request sent the trimmed text.
                intent.putExtra("nick", intro);
                intent.putExtra("gid",gid);
                intent.putExtra("uid",uid);
                setResult(RESULT_OK, intent);
                finish();
            }else if (result == 7){
                showCommonDialog(getString(R.string.hint_invalidate_input_please));//不合法
            }else {
                ToastUtil.showToast(this, getString(R.string.msg_change_failure));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
