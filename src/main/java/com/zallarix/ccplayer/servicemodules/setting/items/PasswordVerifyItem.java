/*
 * Asks for the current password before the user may set a new one, and counts wrong entries so
 * that a third failure within ten minutes offers the recovery screen. verifyPassword clears stale
 * counters, then shows an input dialog if the account has a password, or goes straight to
 * SetPasswordActivity if not. The dialog stamps SettingBindAcctActivity.lastVerifyTime and sends
 * the entry through ApiRequests.changePassword. The reply goes to onVerifySuccess or
 * onVerifyResponse, and both drop replies that arrive more than 10 after the stamp. verifyPurpose
 * chooses which counter pair and which next screen apply.
 */
package com.zallarix.ccplayer.servicemodules.setting.items;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginForgotActivity;
import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;
import com.zallarix.ccplayer.servicemodules.setting.activities.SetPasswordActivity;
import com.zallarix.ccplayer.servicemodules.setting.activities.SettingBindAcctActivity;
import com.zallarix.ccplayer.servicemodules.setting.ItemHandler;
import com.zallarix.ccplayer.servicemodules.setting.SettingView;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.TimeFormatter;
import com.zallarix.widget.dialog.InputDialog;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.SimpleResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Call;
import okhttp3.Response;

public class PasswordVerifyItem implements ItemHandler {

    /**
     * Kept as a field so that the click listener can read the text typed into this dialog.
     */
    InputDialog passwordDialog;

    // 1、2：验证通过后进入绑定帐号页；3：验证通过后进入设置密码页
    private int verifyPurpose = 0;
    /**
     * Failure time and count for verifyPurpose 1 or 2, in TimeFormatter.getCurrentTime units; they
     * are compared against 10 * 60, so they are treated as seconds.
     */
    private int lastBindFailTime = 0;
    private int bindFailCount = 0;

    /**
     * The same counter pair, used for verifyPurpose 3.
     */
    private int lastPasswordFailTime = 0;
    private int passwordFailCount = 0;

    @Override
    public void handle(Context context, SettingView settingView, CommonSettingAdapter.CommonSettingItem item) {
        verifyPassword(context);
    }

    /**
     * Adopts the given time and count only when lastFailTime is more than 600 before now. For
     * example, now 5000 and lastFailTime 4000 give 1000 > 600, so both values are copied;
     * lastFailTime 4500 gives 500 and leaves the fields as they are.
     */
    public void recordBindFailure(int lastFailTime, int failCount) {
        int now = TimeFormatter.getCurrentTime();
        long peroid = now - lastFailTime;
        if (peroid > 10 * 60) {
            lastBindFailTime = lastFailTime;
            bindFailCount = failCount;
        }
    }

    private void verifyPassword(Context context) {

        int now = TimeFormatter.getCurrentTime();
        // Example: a last failure at 1000 and now at 1700 give 700 > 600, so the count starts
        // over. With lastPasswordFailTime at 0, the difference is the current time itself, so the
        // reset runs as well.
        int peroid = now - lastPasswordFailTime;
        if (peroid > 10 * 60) {
            lastPasswordFailTime = 0;// 超过10分钟则重置输错计数
            passwordFailCount = 0;
        }

        // Only a getHaspass value of exactly 1 leads to verification; any other value opens the
        // set-password screen directly.
        boolean hasPass = AppContext.getInstance().getAccount().getHaspass() == 1;
        if (hasPass) {
            verifyPurpose = 3;
            showPasswordDialog(context);
        } else {
            SetPasswordActivity.launch(context);
        }
    }

    private void showPasswordDialog(final Context context) {
        final BaseActivity activity = (BaseActivity) context;
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty entry only shows a toast and sends no request.
                if (TextUtils.isEmpty(passwordDialog.getEditText().getText()
                        .toString())) {
                    ToastUtil.show(AppInfoUtil
                            .getStringSafe(R.string.password_is_empty));
                } else {
                    ToastUtil.cancel();
                    // Both reply handlers compare against this stamp, and it is set before the
                    // request is sent.
                    SettingBindAcctActivity.lastVerifyTime = TimeFormatter.getCurrentTime();
                    activity.showProcessingDialog(true);
                    // Only the sent text is trimmed; the emptiness check above runs on the raw
                    // text.
                    ApiRequests.changePassword(activity, passwordDialog.getEditText()
                            .getText().toString().trim(), new ModelCallback<SimpleResponse>() {
                        @Override
                        public void onSuccess(SimpleResponse simpleResponse, Call call, Response response) {
                            onVerifySuccess(activity);
                        }

                        @Override
                        public void onFailure(SimpleResponse simpleResponse, Call call, Response response, Exception e) {
                            onVerifyResponse(activity, simpleResponse);
                        }
                    });
                }
            }
        };

        passwordDialog = InputDialog.create(context, "验证密码",
                "为保障你的帐号安全，修改密码前请填写原密码。", "原密码", InputType.TYPE_TEXT_VARIATION_PASSWORD
                        | InputType.TYPE_CLASS_TEXT, null, listener);
        activity.setDialog(passwordDialog);
        activity.showDialog();
    }

    private void onVerifySuccess(final BaseActivity activity) {
        int now = TimeFormatter.getCurrentTime();
        // Example: a stamp of 1000 and a reply at 1011 give 11 > 10, so the method returns without
        // closing the processing dialog or touching the counters.
        if (now - SettingBindAcctActivity.lastVerifyTime > 10) {
            return;// 请求已经超时
        }
        // Once the stamp is cleared, any later reply sees now minus 0 and is dropped.
        SettingBindAcctActivity.lastVerifyTime = 0;
        activity.hideProcessingDialog();
        // This class only ever sets verifyPurpose to 3; the values 1 and 2 are passed on to
        // SettingBindAcctActivity as its purpose.
        switch (verifyPurpose) {
            case 1:
            case 2:
                lastBindFailTime = 0;
                bindFailCount = 0;

                ToastUtil.show(AppInfoUtil
                        .getStringSafe(R.string.msg_password_correct));
                SettingBindAcctActivity.launchForPurpose(activity,verifyPurpose);

                break;
            case 3:
                lastPasswordFailTime = 0;
                passwordFailCount = 0;
                ToastUtil.show(AppInfoUtil
                        .getStringSafe(R.string.msg_password_correct));

                SetPasswordActivity.launch(activity);
                break;
            default:
                break;
        }
    }


    private void onVerifyResponse(final BaseActivity activity, SimpleResponse simpleResponse) {
        int now = TimeFormatter.getCurrentTime();
        if (now - SettingBindAcctActivity.lastVerifyTime > 10) {
            return;// 请求已经超时
        }
        SettingBindAcctActivity.lastVerifyTime = 0;
        activity.hideProcessingDialog();
        // A null response is reported as a network error, and no failure is counted.
        if (simpleResponse == null) {
            ToastUtil.show(AppInfoUtil
                    .getStringSafe(R.string.net_error_tips));
        } else if (simpleResponse.getCode() != 1103) {
            ToastUtil.show(simpleResponse.getDesc());
        } else {
            if (verifyPurpose == 3) {
                // A failure counts if none is recorded or if the last one was at most 600 ago.
                // Failures at 100, 300 and 500 reach 3 and open the recovery dialog. A failure 700
                // after the last is not counted, and the fields keep their values.
                if (lastPasswordFailTime == 0
                        || TimeFormatter.getCurrentTime() - lastPasswordFailTime <= 10 * 60) {
                    lastPasswordFailTime = TimeFormatter.getCurrentTime();
                    ++passwordFailCount;
                    if (passwordFailCount == 3) {
                        activity.showCommonDialog(
                                AppInfoUtil.getStringSafe(R.string.hint_input_pass_error),
                                AppInfoUtil.getStringSafe(R.string.find_back),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LoginForgotActivity.launch(activity);
                                    }
                                });
                        // Both fields are reset so that the next round starts from zero, and the
                        // return skips the generic wrong-password dialog.
                        lastPasswordFailTime = 0;
                        passwordFailCount = 0;
                        return;
                    }
                }
            } else {
                // The same counting rule, applied to the bind counters.
                if (lastBindFailTime == 0
                        || TimeFormatter.getCurrentTime() - lastBindFailTime <= 10 * 60) {
                    lastBindFailTime = TimeFormatter.getCurrentTime();
                    ++bindFailCount;
                    if (bindFailCount == 3) {
                        activity.showCommonDialog(
                                AppInfoUtil.getStringSafe(R.string.hint_input_pass_error),
                                AppInfoUtil.getStringSafe(R.string.find_back),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LoginForgotActivity.launch(activity);
                                    }
                                });
                        lastBindFailTime = 0;
                        bindFailCount = 0;
                        return;
                    }
                }
            }
            // Shown for the first and second counted failures and for failures that are not
            // counted.
            activity.showCommonDialog(AppInfoUtil.getStringSafe(R.string.hint_input_pass_error2));
        }
    }

}
