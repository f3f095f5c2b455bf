/*
 * Edits the remark name for another user, identified by uid, on top of the shared edit-name
 * screen. The old remark is prefilled and limited to 12 characters. On save the input is trimmed:
 * if it is unchanged the screen just closes, otherwise the remark is sent over SocketManager and
 * the new name is set as an OK result before finishing.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities.personalInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zallarix.ccplayer.servicemodules.setting.activities.BaseEditNameActivity;
import com.zallarix.ccplayer.socket.protocol.requests.settings.SocketManager;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

/**
 * 设置备注名
 */
public class SettingRemarkActivity extends BaseEditNameActivity {

    /**
     * The uid travels as an int extra; uid 0, also the default when the extra is missing, stops a
     * changed remark from being sent.
     */
    public static void start(Context ctx, String oldRemark, int uid) {
        Intent intent = new Intent(ctx, SettingRemarkActivity.class);
        intent.putExtra("old", oldRemark);
        intent.putExtra("uid", uid);
        ctx.startActivity(intent);
    }

    private String oldName;
    private String newName;
    private int uid;
    private int maxLength = 12;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Blank-only input is disallowed right after the base setup runs.
        setAllBlankAllowed(false);
    }

    @Override
    protected void getIntentData(Intent intent) {
        oldName = intent.getStringExtra("old");
        uid = intent.getIntExtra("uid", 0);

        // content is the base screen's field used to prefill the editor with the old remark.
        content = oldName;
    }

    @Override
    public void bindData() {
        super.bindData();
        setMaxLength(maxLength);
        setTipText("备注名");
    }


    @Override
    public void setSaveButtonText() {
        super.setSaveButtonText();
        setTitleBarTitle(AppInfoUtil.getStringSafe(R.string.remark_settings));
        setRightBtnText(AppInfoUtil.getStringSafe(R.string.save));
    }


    // 监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes the screen without saving and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    // 保存备注名
    @Override
    protected void handleRightTextButtonClicked() {
        super.handleRightTextButtonClicked();
        newName = editLayout.getText();
        newName = newName.trim();
        // A null old remark never equals the trimmed input, so any text is treated as a change.
        // With a changed name and uid 0, nothing happens and the screen stays open.
        if (newName.equals(oldName)) {
            finish();
        } else if (uid != 0) {
            // The save button is disabled before sending, so a second tap cannot send the remark
            // twice.
            mTitleBar.getRightTextBnt().setEnabled(false);
            SocketManager.getInstance().setRemark(uid, newName);
            refreshInput();
        }

    }

    private void refreshInput() {
        Intent data = getIntent();
        data.putExtra("result", newName);
        setResult(RESULT_OK, data);
        finish();
    }

}
