/*
 * Checks two typed passwords locally, then asks the server to set one. Whether an account extra
 * arrived decides which request is sent: with no account, only the password; with an account, the
 * account and its code as well. On success the current account, if any, is marked as having a
 * password and saved. The new password then goes back as the activity result before the screen
 * closes.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.SimpleResponse;

/**
 * Sets a new password, typed twice. Opened from the settings (launch) or after the code sent to
 * the phone or mail of a forgotten password checked out (start, which names that account).
 */
public class SetPasswordActivity extends BaseTitleBarActivity {

    /** Shortest password the screen takes. */
    static final int MIN_LENGTH = 6;

    EditText passwordEditText;
    EditText confirmPasswordEditText;
    /** The phone or mail the code went to and the code; empty when opened from the settings. */
    private String account;
    private String authCode;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SetPasswordActivity.class));
    }

    public static void start(Activity activity, int accountType, int mode, String account, String authCode) {
        Intent intent = new Intent(activity, SetPasswordActivity.class);
        intent.putExtra("accountType", accountType);
        intent.putExtra("mode", mode);
        intent.putExtra("account", account);
        intent.putExtra("authCode", authCode);
        // A phone login asked for the page before: the new password goes back to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        account = intent.getStringExtra("account");
        authCode = intent.getStringExtra("authCode");
    }

    @Override
    protected void findView() {
        super.findView();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
        passwordEditText = (EditText) findViewById(R.id.password_et);
        confirmPasswordEditText = (EditText) findViewById(R.id.password2_et);
    }

    @Override
    protected void bindData() {
        super.bindData();
        setTitleBarTitle(AppInfoUtil.getStringSafe(R.string.set_password));
    }

    @Override
    protected void setListener() {
        super.setListener();
        ClearTextClickListener clearListener = new ClearTextClickListener(this);
        findViewById(R.id.delete_iv).setOnClickListener(clearListener);
        findViewById(R.id.delete2_iv).setOnClickListener(clearListener);
        // The activity itself is the click listener, so taps arrive in handleOnClick, which
        // ignores any other view id.
        findViewById(R.id.set_password_submit).setOnClickListener(this);
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        if (v.getId() != R.id.set_password_submit) {
            return;
        }
        String password = passwordEditText.getText().toString();
        // Only the length is checked, and nothing is trimmed. With MIN_LENGTH 6, "abc12" (5 chars)
        // is refused and "abc123" passes; spaces count as characters.
        if (password.length() < MIN_LENGTH) {
            ToastUtil.show(this, getString(R.string.set_password_too_short, MIN_LENGTH));
            return;
        }
        // TextUtils.equals compares the exact strings, so a trailing space in only one field makes
        // them differ.
        if (!TextUtils.equals(password, confirmPasswordEditText.getText().toString())) {
            ToastUtil.show(this, getString(R.string.set_password_not_same));
            return;
        }
        // The dialog stays up until onSetPasswordSuccess or onSetPasswordFailed hides it.
        showProcessingDialog(true);
        // A forgotten password (an account named) sends the account with its checked code; from
        // the settings the account's own password changes.
        if (TextUtils.isEmpty(account)) {
            ApiRequests.setPassword(this, password, null, null, new SetPasswordSimpleCallback(this));
        } else {
            ApiRequests.setPassword(this, password, account, authCode, new SetPasswordResultCallback(this));
        }
    }

    void onSetPasswordSuccess() {
        hideProcessingDialog();
        // With no current account the local flag is not stored, but the result is still returned.
        Account current = AppContext.getInstance().getAccount();
        if (current != null) {
            current.setHaspass(1);
            Account.saveAccount(current);
        }
        ToastUtil.show(this, getString(R.string.set_password_done));
        // The result carries the account (null when opened from the settings) and the new password
        // as typed.
        setResult(RESULT_OK, new Intent().putExtra("account", account)
                .putExtra("password", passwordEditText.getText().toString()));
        finish();
    }

    void onSetPasswordFailed(SimpleResponse response) {
        hideProcessingDialog();
        // A null response or an empty description falls back to the generic network error text.
        String desc = response == null ? null : response.getDesc();
        ToastUtil.show(this, TextUtils.isEmpty(desc) ? getString(R.string.net_error_tips) : desc);
    }
}
