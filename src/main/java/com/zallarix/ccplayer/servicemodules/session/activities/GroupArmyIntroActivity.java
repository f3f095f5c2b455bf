/*
 * Lets the user edit a guild introduction of up to 100 characters on the device and hand the
 * trimmed text back to the caller under "gIntro" with RESULT_OK. An unchanged text or the back key
 * finishes without a result.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Intent;
import android.view.KeyEvent;

import com.zallarix.ccplayer.servicemodules.setting.activities.BaseEditNameActivity;
import com.zallarix.util.ResourceUtil;
import com.cyrovel.youxin.R;

/**
 * 行会设置 界面  之 - 帮派介绍
 * @see GroupArmyIntroNsActivity
 */

public class GroupArmyIntroActivity extends BaseEditNameActivity {

    @Override
    public void bindData() {
        initTitleBar();
        setMaxLength(100);
        editLayout.editText.requestFocus();
    }

    public void initTitleBar() {
        setTitleBarTitle(ResourceUtil.getString(R.string.army_introduction));
        setRightBtnText(ResourceUtil.getString(R.string.confirm));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSave() {
        super.onSave();
        saveIntro();
    }

    private void saveIntro() {
        String intro = editLayout.getText();
        // The check is against the untrimmed text: with content "abc", typing "abc " still returns
        // a result, and that result is "abc".
        if (content != null && content.equals(intro)) {
            finish();
        }else {
            Intent intent = new Intent();
            intent.putExtra("gIntro", intro.trim());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
