/*
 * Edits a group's name and saves it straight to the server. onSave sends a JSON body with the
 * trimmed name through GroupSettingProtocol under request code 1000. The GroupNameEvent handler
 * acts only on replies that carry that code and this group id. Back finishes without asking.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zallarix.ccplayer.servicemodules.session.events.GroupNameEvent;
import com.zallarix.ccplayer.servicemodules.setting.activities.BaseEditNameActivity;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupSettingProtocol;
import com.zallarix.widget.util.ToastUtil;
import com.google.gson.JsonObject;
import com.cyrovel.youxin.R;

import de.greenrobot.event.EventBus;

public class GroupArmyNameNsActivity extends BaseEditNameActivity {

    private int groupId = 0;
    /**
     * Set to 1000 in onCreate and used only to match server replies to this screen's request.
     */
    private int requestCode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editLayout.editText.setSingleLine();
        requestCode = 1000;
        // Registered here and unregistered in onDestroy, so replies are only handled while the
        // screen exists.
        EventBus.getDefault().register(this);
        mTitleBar.setRightTextEnabled(true);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // A missing bundle or key leaves groupId at 0.
            groupId = bundle.getInt("gId");
        }
    }


    @Override
    public void setSaveButtonText() {
        super.setSaveButtonText();
        setTitleBarTitle(getString(R.string.army_name));
        setRightBtnText(getString(R.string.save));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onSave() {
        super.onSave();
        String newName = editLayout.getText().trim();
        // newName is already trimmed, so a name that differs from content only by outer spaces
        // counts as unchanged and just closes. Input of only spaces trims to empty and is rejected
        // with a toast.
        if (content != null && content.equals(newName)) {
            finish();
        } else if (newName.trim().length() <= 0) {
            ToastUtil.showToast(this, "输入不能为空");
        } else {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("name", newName.trim());
            // The saving dialog stays open until the matching GroupNameEvent hides it.
            showCommonDialog(getString(R.string.saving));
            GroupSettingProtocol.getInstance().modifyGroupInfo(groupId, requestCode, jsonObject.toString());
        }
    }

    public void onEventMainThread(GroupNameEvent e) {
        int grouId = e.getGroupId();
        int request_code = e.getRequestCode();
        int result = e.getResult();
        if (request_code == requestCode && groupId == grouId) {
            hideProcessingDialog();
            // Result 0 closes the screen. Result 7 shows an invalid-input dialog and keeps the
            // screen open. Any other result shows a failure toast.
            if (result == 0) {
                ToastUtil.showMessage(this, "修改成功");
                finish();
            } else if (result == 7) {
                showCommonDialog(getString(R.string.hint_invalidate_input_please));
            } else {
                ToastUtil.showMessage(this, getString(R.string.msg_change_failure));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
