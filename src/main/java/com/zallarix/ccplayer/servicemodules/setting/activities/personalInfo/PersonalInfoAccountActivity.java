/*
 * Edits the account id. getIntentData loads the current account and takes its wjacct as the
 * starting value. onSave ignores an empty or unchanged entry and otherwise asks for confirmation
 * through WjacctClickListener. The save ends in one of two callbacks: onWjacctSaved posts an
 * AccountChangeEvent for the account and closes the screen, while onWjacctSaveFailed shows the
 * reason and turns the save text back on.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities.personalInfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.AccountChangeEvent;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.setting.activities.BaseEditNameActivity;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets the account id (wjacct), which can be changed once; the user confirms before it is sent
 * (the id is the confirm dialog's message, so the four-argument form, which takes a message).
 */
public class PersonalInfoAccountActivity extends BaseEditNameActivity {

    Account account;
    String wjacct;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonalInfoAccountActivity.class));
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        account = AppContext.getInstance().getAccount();
        // content is the starting value that onSave compares the trimmed entry against.
        content = account.getWjacct();
    }

    @Override
    public void bindData() {
        super.bindData();
        setMaxLength(defaultMaxLength);
        setTitleBarTitle(AppInfoUtil.getStringSafe(R.string.personal_info_account));
        setTipText(AppInfoUtil.getStringSafe(R.string.personal_info_account_once));
    }

    @Override
    public void onSave() {
        // Trimming means an entry of "abc " matches a stored "abc" and counts as unchanged.
        wjacct = editLayout.getText().trim();
        if (TextUtils.isEmpty(wjacct) || wjacct.equals(content)) {
            finish();
            return;
        }
        // No request is sent here; the entered id is the dialog's message, and saving goes on only
        // through WjacctClickListener.
        showCommonDialog(AppInfoUtil.getStringSafe(R.string.personal_info_account_confirm), wjacct,
                null, new WjacctClickListener(this));
    }

    void onWjacctSaved() {
        hideProcessingDialog();
        EventBus.getDefault().post(AccountChangeEvent.create("wjacct", account));
        finish();
    }

    void onWjacctSaveFailed(String message) {
        hideProcessingDialog();
        // Turns the save text back on so the user can make another attempt after the toast.
        mTitleBar.setRightTextEnabled(true);
        ToastUtil.show(this, message);
    }
}
