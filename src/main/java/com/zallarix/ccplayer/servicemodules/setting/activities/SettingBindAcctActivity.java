/*
 * Lets the user bind a phone or a mail address in two server steps. The send-code button calls
 * bindAccount with request type SEND_BIND_CODE. The submit button calls verifyAuthCode with the
 * typed account and code, and only a reply whose data has check 1 leads to onBound. onBound writes
 * the address into the current account, saves it and posts two EventBus events. bindType, fixed
 * from the intent, picks the title, hint, keyboard, the account field that is set and the event
 * type string.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.AccountChangeEvent;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBAccountBind;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.login.models.AuthCodeModel;
import com.zallarix.ccplayer.servicemodules.login.models.BindCodeModel;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Binds a phone number (bind type 1) or a mail address (2) to the account: a code is sent to it,
 * and the account is bound once the code checks out.
 */
public class SettingBindAcctActivity extends BaseTitleBarActivity {

    /** Request type of bindAccount that sends the code for a binding. */
    static final int SEND_BIND_CODE = 1;

    /**
     * When the last password check before a binding was sent (s); PasswordVerifyItem drops a reply
     * more than 10 s later.
     */
    public static int lastVerifyTime;

    /**
     * 1 means phone, 2 means mail; getIntentData turns any other value into 1.
     */
    private int bindType = 1;
    private EditText accountEdit;
    private EditText codeEdit;

    public static void start(Context context, int bindType) {
        Intent intent = new Intent(context, SettingBindAcctActivity.class);
        intent.putExtra("bindType", bindType);
        context.startActivity(intent);
    }

    public static void startWithBindType(Context context, int bindType) {
        start(context, bindType);
    }

    /**
     * After the password was checked: purpose 1 binds a phone, 2 a mail address.
     */
    public static void launchForPurpose(Activity activity, int purpose) {
        start(activity, purpose);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_bind_acct);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // An extra of 2 gives mail, while 0, 3 or a missing extra all give phone.
        bindType = intent.getIntExtra("bindType", 1) == 2 ? 2 : 1;
    }

    @Override
    protected void findView() {
        super.findView();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
        accountEdit = (EditText) findViewById(R.id.bind_account);
        codeEdit = (EditText) findViewById(R.id.bind_code);
    }

    @Override
    protected void bindData() {
        super.bindData();
        if (bindType == 1) {
            setTitleBarTitle(AppInfoUtil.getStringSafe(R.string.bind_phone));
            accountEdit.setHint(R.string.phone_number);
            accountEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            setTitleBarTitle(AppInfoUtil.getStringSafe(R.string.bind_mail));
            accountEdit.setHint(R.string.bind_mail_hint);
            // The email variation takes effect only combined with TYPE_CLASS_TEXT, hence the OR.
            accountEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.bind_send_code).setOnClickListener(this);
        findViewById(R.id.bind_submit).setOnClickListener(this);
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        // Read once for both buttons. trim drops spaces around a number or address, so the trimmed
        // value is what the server gets and what onBound stores.
        final String account = accountEdit.getText().toString().trim();
        if (v.getId() == R.id.bind_send_code) {
            if (TextUtils.isEmpty(account)) {
                // The hint doubles as the prompt, so the message matches the field's kind, phone
                // or mail.
                ToastUtil.show(this, accountEdit.getHint().toString());
                return;
            }
            showProcessingDialog(true);
            ApiRequests.bindAccount(this, account, bindType, SEND_BIND_CODE, new ModelCallback<LzyResponse<BindCodeModel>>() {
                @Override
                public void onSuccess(LzyResponse<BindCodeModel> response, Call call, Response raw) {
                    // On success only the dialog is closed and a toast shown; the reply's
                    // BindCodeModel is not read.
                    hideProcessingDialog();
                    ToastUtil.show(SettingBindAcctActivity.this, getString(R.string.bind_code_sent));
                }

                @Override
                public void onFailure(LzyResponse<BindCodeModel> response, Call call, Response raw, Exception e) {
                    // showError also hides the dialog; a null response or an empty description
                    // shows the generic network error.
                    showError(response == null ? null : response.getDesc());
                }
            });
        } else if (v.getId() == R.id.bind_submit) {
            String code = codeEdit.getText().toString().trim();
            // The account field is read again at submit, so an account edited after the code was
            // sent is the one submitted.
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(code)) {
                ToastUtil.show(this, getString(R.string.bind_input_empty));
                return;
            }
            showProcessingDialog(true);
            ApiRequests.verifyAuthCode(this, account, code, new ModelCallback<LzyResponse<AuthCodeModel>>() {
                @Override
                public void onSuccess(LzyResponse<AuthCodeModel> response, Call call, Response raw) {
                    // A successful call whose data is null or whose check is not 1 counts as a
                    // wrong code, not as a network error.
                    if (response.getData() != null && response.getData().getCheck() == 1) {
                        onBound(account);
                    } else {
                        showError(getString(R.string.bind_code_wrong));
                    }
                }

                @Override
                public void onFailure(LzyResponse<AuthCodeModel> response, Call call, Response raw, Exception e) {
                    showError(response == null ? null : response.getDesc());
                }
            });
        }
    }

    /**
     * The shared failure path hides the dialog and shows the message, or the network error text
     * when the message is null or empty.
     */
    void showError(String message) {
        hideProcessingDialog();
        ToastUtil.show(this, TextUtils.isEmpty(message) ? getString(R.string.net_error_tips) : message);
    }

    /**
     * The account now carries the bound phone or mail, stored, and the screens showing it are told.
     */
    void onBound(String boundAccount) {
        hideProcessingDialog();
        Account account = AppContext.getInstance().getAccount();
        // type is both the EBAccountBind payload and the AccountChangeEvent kind: "phone" for
        // bindType 1, "mail" otherwise.
        String type = bindType == 1 ? "phone" : "mail";
        if (bindType == 1) {
            account.setPhone(boundAccount);
        } else {
            account.setMail(boundAccount);
        }
        // The account is saved before the events are posted, so the stored copy already holds the
        // new address when they go out.
        Account.saveAccount(account);
        EventBus.getDefault().post(new EBAccountBind(type));
        EventBus.getDefault().post(AccountChangeEvent.create(type, account));
        ToastUtil.show(this, getString(R.string.bind_done));
        finish();
    }
}
