/*
 * Edits a guild introduction like its parent, but sends it to the server instead of returning it
 * at once. A save sends an "intro" JSON update tagged with sequence 1000001. The page closes with
 * RESULT_OK only when a GroupNameEvent with that sequence and this groupId reports success. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Intent;
import android.os.Bundle;

import com.zallarix.ccplayer.servicemodules.session.events.GroupNameEvent;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupInfoNet;
import com.zallarix.util.Logger2;
import com.zallarix.util.ResourceUtil;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮派介绍编辑界面，修改后提交到服务器
 * @see GroupArmyIntroActivity
 */

public class GroupArmyIntroNsActivity extends GroupArmyIntroActivity {

    private int msgType;
    /**
     * Stays 0 when the intent carries no extras.
     */
    private int groupId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 请求序号，用于匹配返回结果
        msgType = 1000001;
        EventBus.getDefault().register(this);
    }


    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            groupId = bundle.getInt("gId");
        }
        if (Logger2.isDebugEnabled()) Logger2.debug("HomeActivity","GroupArmyIntroNsActivity gid = " + groupId);
    }

    @Override
    public void initTitleBar() {
        setTitleBarTitle(ResourceUtil.getString(R.string.army_introduction));
        setRightBtnText(ResourceUtil.getString(R.string.confirm));
    }

    /**
     * Replaces the parent's save without calling it, so nothing goes back to the caller until the
     * server replies.
     */
    @Override
    public void onSave() {
        String intro = editLayout.getText();
        if (content != null && content.equals(intro)) {
            finish();
        }else {
            try {
                JSONObject obj = new JSONObject();
                obj.put("intro", intro.trim());
                Logger2.debug("帮派管理",obj.toString());
                // If the JSON cannot be built, the error is only logged and the page stays open.
                GroupInfoNet.getInstance().updateGroupInfo(groupId, msgType,obj.toString() );
            } catch (JSONException e) {
                if (Logger2.isErrorEnabled())
                    Logger2.error("HomeActivity",e);
            }
        }
    }

    public void onEventMainThread(GroupNameEvent event) {
        int gid = event.getGroupId();
        int seq = event.getSeq();
        int result = event.getResult();
        if (seq == msgType && groupId == gid) {
            if (result == 0) {
                String intro = editLayout.getText();
                Intent intent = new Intent();
                intent.putExtra("gIntro", intro);
                setResult(RESULT_OK, intent);
                finish();
            }else if (result == 7){
                showCommonDialog(getString(R.string.hint_invalidate_input_please));//不合法
            }else{
                ToastUtil.showToast(this, getString(R.string.msg_change_grouparmy_info_failure));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
