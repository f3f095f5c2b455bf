/*
 * Runs a code-verification screen that leads to SetPasswordActivity. The user enters a phone
 * number or email, or is given one, then requests a code and submits it. bindData sets up the
 * account field from accountType and mode, and resumes any countdown left from an earlier send
 * stored in AppSettings. Network results come back through the handle methods, which act only
 * within 10 seconds of their request stamp. CodeCountdownTask posts one message a second, and
 * handleMessage then runs updateCountdown, which decrements countdown and toggles the send button.
 */
package com.zallarix.ccplayer.servicemodules.login.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.login.models.AuthCodeModel;
import com.zallarix.ccplayer.servicemodules.login.models.BindCodeModel;
import com.zallarix.ccplayer.servicemodules.setting.activities.SetPasswordActivity;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.InputMethodUtil;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.util.TimeFormatter;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;

import java.util.Locale;
import java.util.regex.Pattern;

public class LoginForgetBaseFragment extends BaseFragment implements BaseActivity.HandlerProvider {
    protected TextView labelView;
    protected EditText accountInput;
    protected EditText authCodeInput;
    protected TextView finishButton;
    protected Button sendCodeButton;

    /**
     * 界面模式:0 时需手动输入账号,其他使用当前登录账号
     */
    protected int mode;
    /**
     * Seconds left before another code can be requested. It starts at 61 so that the first tick
     * after a send shows 60.
     */
    protected int countdown = 61;
    protected Account account;

    /**
     * 账号类型:1手机,其他为邮箱
     */
    protected int accountType = 1;

    /**
     * Like verifyTime, a seconds stamp that the handle methods compare with
     * TimeFormatter.currentSeconds(). A value of 0 makes any response look older than 10 seconds,
     * so that response is ignored.
     */
    protected int sendCodeTime = 0;

    protected int verifyTime = 0;

    /**
     * 输入账号是否锁定
     */
    int accountLocked = 0;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    View.OnClickListener clickListener = new LoginForgetClickListener(this);

    TextWatcher accountWatcher = new LoginForgetTextWatcher(this);

    TextWatcher authCodeWatcher = new LoginForgetTextWatcher(this);

    public void focusEmptyInput() {
        // When the account is fixed, only the code is left to type, so the keyboard goes to the
        // code field.
        if (mode == 1 || accountLocked == 1) {
            InputMethodUtil.showSoftInput(authCodeInput);
        } else {
            InputMethodUtil.showSoftInput(accountInput);
        }
    }


    private Pattern emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    @Override
    protected void startTrace() {

    }

    @Override
    protected void pauseTrace() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_forget, container, false);
    }

    @Override
    public void findView(View view) {
        labelView = (TextView) view.findViewById(R.id.lable_tv);
        accountInput = (EditText) view.findViewById(R.id.account_et);
        authCodeInput = (EditText) view.findViewById(R.id.authcode_et);
        sendCodeButton = (Button) view.findViewById(R.id.send_code_btn);
        finishButton = (TextView) view.findViewById(R.id.finish_btn);
        styleButton(sendCodeButton);
        styleButton(finishButton);
    }

    private void styleButton(TextView button) {
        // Gives 4 dp corners and passes the theme color, the dark theme color and gray as the
        // disabled color to StateDrawableUtil.
        int radius = ScreenUtils.dp2px(4.0F);
        int themeColor = AppConfigManager.getInstance().getThemeColor();
        int darkThemeColor = AppConfigManager.getInstance().getDarkThemeColor();
        int disabledColor = ContextCompat.getColor(AppContext.getInstance(), R.color.gray);
        StateDrawableUtil.setBackgroundStatesWithDisabled(button, radius, themeColor,
                darkThemeColor, disabledColor);
    }

    @Override
    protected void bindData() {
        // Phone accounts get a phone keypad and at most 11 characters, which matches the
        // 11-character rule in isInputValid.
        if (accountType == 1) {
            labelView.setText(R.string.phone_number);
            accountInput.setInputType(InputType.TYPE_CLASS_PHONE);
            accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        }
        if (mode != 0) {
            accountLocked = 1;
            // Requires an account in AppContext. Its phone or mail fills the field, and the field
            // is then disabled.
            account = AppContext.getInstance().getAccount();
            accountInput.setText(accountType == 1 ? account.getPhone() : account.getMail());
            accountInput.setEnabled(false);
            if (!TextUtils.isEmpty(account.getPhone()) && accountType == 1) {
                InputMethodUtil.showSoftInputDelayed(authCodeInput);
            }
            sendCodeButton.setEnabled(true);
        } else {
            accountLocked = 0;
            sendCodeButton.setEnabled(false);
            if (accountType == 1) {
                InputMethodUtil.showSoftInputDelayed(accountInput);
            }
        }
        // Resumes a running cooldown. If the last send for this type and mode was at second 1000
        // and it is now 1015, countdown is 45. A stored 0, as written after a good verification,
        // gives a negative value and no countdown.
        countdown = 60 - (TimeFormatter.currentSeconds() - AppSettings.getLastSendTime(accountType, mode));
        if (countdown > 0) {
            if (TextUtils.isEmpty(accountInput.getText().toString())) {
                // Refills the account only when the field is empty, so a fixed account is never
                // replaced by the stored one.
                accountInput.setText(AppSettings.getLastSendAccount(accountType, mode));
            }
            sendCodeButton.setEnabled(false);
            startCountdown();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void setListener() {
        finishButton.setOnClickListener(clickListener);
        sendCodeButton.setOnClickListener(clickListener);
        authCodeInput.addTextChangedListener(authCodeWatcher);
        accountInput.addTextChangedListener(accountWatcher);
        accountInput.setOnTouchListener(new AccountTouchListener(this));
        authCodeInput.setOnTouchListener(new LoginForgetTouchListener(this));
    }

    private void updateCountdown() {
        // Decrements before testing, so starting from 61 the button first reads 60. Any value at
        // or below 0, including one from an extra tick, re-enables the button.
        countdown--;
        if (countdown > 0) {
            sendCodeButton.setEnabled(false);
            sendCodeButton.setText(String.format(Locale.getDefault(),
                    getString2(R.string.msg_after_second_get), countdown));
        } else {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText(getString2(R.string.retrieve_auth_code));
        }
    }

    public void handleAuthCode(AuthCodeModel data) {
        // Handles a result only within 10 seconds of verifyTime, for example a stamp of 1000 and a
        // reply at 1007. Resetting the stamp to 0 makes any repeated or later reply fall outside
        // that window.
        if (TimeFormatter.currentSeconds() - verifyTime <= 10) {
            verifyTime = 0;
            hideProcessingDialog();
            if (data.getCheck() == 1) {
                // Clears the stored send time and account, so the screen next opens without a
                // countdown.
                AppSettings.setLastSendTime(accountType, mode, 0);
                AppSettings.setLastSendAccount(accountType, mode, "");
                if (getActivity() != null) {
                    // Passes the type, the mode, the trimmed account and the trimmed code, then
                    // finishes this screen. Nothing happens if the fragment is detached.
                    SetPasswordActivity.start(getActivity(), accountType, mode, accountInput
                            .getText().toString().trim(), authCodeInput.getText().toString().trim());
                    getActivity().finish();
                }
            } else {
                ToastUtil.show("验证码有误");
            }
        }
    }

    public void handleAuthCodeError(LzyResponse<AuthCodeModel> response) {
        if ((TimeFormatter.currentSeconds() - verifyTime) <= 10) {
            verifyTime = 0;
            hideProcessingDialog();
            // A null response shows the no-network tip.
            ToastUtil.show(response != null ? response.getDesc() : noNetWorkTips);
        }
    }

    public void handleSendCodeSuccess() {
        if ((TimeFormatter.currentSeconds() - sendCodeTime) <= 10) {
            sendCodeTime = 0;
            hideProcessingDialog();
            // Resets countdown to 61 and stores the send time and account for this type and mode,
            // so reopening the screen resumes the same countdown through bindData.
            countdown = 61;
            AppSettings.setLastSendTime(accountType, mode, TimeFormatter.currentSeconds());
            if (accountInput != null) {
                AppSettings.setLastSendAccount(accountType, mode, accountInput.getText().toString());
            }
            ToastUtil.show("发送成功");
            startCountdown();
        }
    }

    public void handleSendCodeError(LzyResponse<BindCodeModel> response) {
        if (TimeFormatter.currentSeconds() - sendCodeTime <= 10) {
            sendCodeTime = 0;
            hideProcessingDialog();
            String tips = noNetWorkTips;
            if (response != null) {
                tips = response.getDesc();
            }
            // A description equal to the account-not-exist string is replaced with the
            // phone-not-bound text. Any other description is shown as it is.
            if (TextUtils.equals(AppInfoUtil.getStringSafe(R.string.msg_account_not_exist), tips)) {
                tips = AppInfoUtil.getStringSafe(R.string.msg_phone_not_bind);
            }
            ToastUtil.show(tips);
        }
    }

    public void startCountdown() {
        // Runs with task id 0. The task only sleeps and posts messages, so every view change
        // happens in handleMessage.
        AppContext.getInstance().executeTask(new CodeCountdownTask(0, this));
    }

    @Override
    public void handleMessage(Message message) {
        // Accepts what 17, which CodeCountdownTask posts, and also what 0.
        if (message.what == 17 || message.what == 0) {
            updateCountdown();
        }
    }

    /**
     * 验证输入是否有效
     *
     * @return Boolean
     */
    protected Boolean isInputValid() {
        if (accountType == 1) {
            // A phone number is valid at exactly 11 trimmed characters. The characters themselves
            // are not checked.
            return accountInput.getText().toString().trim().length() == 11;
        } else {
            String mail = accountInput.getText().toString().trim();
            return emailPattern.matcher(mail).matches();
        }
    }

    /**
     * A static nested class holds no implicit reference to the fragment, so it reaches the
     * fragment only through getRef().
     */
    private static class CodeCountdownTask extends BaseActivity.TaskRunnable {
        @Override
        protected Object executeTask() {
            return runCountdown();
        }

        CodeCountdownTask(int taskId, LoginForgetBaseFragment fragment) {
            super(taskId, fragment);
        }

        protected Void runCountdown() {
            // Loops while countdown is positive and the fragment's activity exists and is not
            // finishing. countdown is read here but only changed through the handler, so one extra
            // message can follow the last decrement.
            while (isFragmentAlive() && ((LoginForgetBaseFragment) getRef()).countdown > 0) {
                SystemClock.sleep(1000);
                // Fetched again after the sleep, because the fragment may be gone by then.
                LoginForgetBaseFragment fragment = (LoginForgetBaseFragment) getRef();
                if (fragment == null) {
                    break;
                }
                Message message = Message.obtain();
                message.what = 17;
                fragment.getHandler().sendMessage(message);
            }
            return null;
        }

        private boolean isFragmentAlive() {
            return getRef() != null && ((LoginForgetBaseFragment) getRef()).getActivity() != null
                    && !((LoginForgetBaseFragment) getRef()).getActivity().isFinishing();
        }
    }
}
