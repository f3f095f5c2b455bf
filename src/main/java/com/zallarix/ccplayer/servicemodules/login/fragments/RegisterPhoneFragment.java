/*
 * Handles the first registration step: phone number, auth code and password. sendAuthCode requests
 * a code and uses sendStartTime to mark the request as in flight. The response handlers act only
 * within 10 s, and SendCodeTimeoutTask acts only while the mark is still set, so an on-time
 * response silences the timeout and a late response is ignored. A successful send starts a
 * 60-second resend countdown, and its start time and phone are saved in AppSettings so bindData
 * can resume it. CountdownTask posts one message per second to the fragment's handler, and
 * handleMessage calls updateCountdownText to decrement countdownSeconds. submitRegister validates
 * the fields and asks the server to check the code, and onVerifyResult passes phone, password and
 * code to the RegisterCallback.
 */
package com.zallarix.ccplayer.servicemodules.login.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.servicemodules.login.models.CheckPhoneModel;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.util.AgreementUtils;
import com.zallarix.util.LogUtil;
import com.zallarix.util.TextViewUtils;
import com.zallarix.util.TimeFormatter;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.SimpleResponse;

import java.util.Locale;

/**
 * 输入手机号码，验证码，密码。发起请求验真请求
 */
public class RegisterPhoneFragment extends BaseFragment implements View.OnFocusChangeListener, BaseActivity.HandlerProvider {

    private static final String TAG = RegisterPhoneFragment.class.getSimpleName();
    EditText phoneEdit;
    InputMethodManager inputMethodManager;
    /**
     * Seconds left before another code may be sent. updateCountdownText decrements it, and the
     * CountdownTask loop reads it to know when to stop.
     */
    int countdownSeconds;  //倒计时60秒
    private EditText authCodeEdit, passwordEdit;
    Button sendCodeButton, registerButton;
    /**
     * The watchers are fields so that one inputWatcher instance can be shared by all three edits.
     */
    private TextWatcher phoneFormatWatcher = new PhoneFormatWatcher(this);

    private TextWatcher phoneLengthWatcher = new PhoneLengthWatcher(this);

    private TextWatcher inputWatcher = new InputWatcher(this);

    private RelativeLayout registerLayout;
    private ImageView eyeIcon;
    private View phoneLine, authCodeLine, passwordLine;
    private View phoneLayout, authCodeLayout, passwordLayout;
    private boolean passwordVisible;
    private TextView dealText;
    /**
     * Time in seconds when the pending send started, or 0 when none is pending. The two response
     * handlers and SendCodeTimeoutTask clear it.
     */
    int sendStartTime;
    private RegisterPhoneFragment.RegisterCallback registerCallback;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_phone, container, false);
    }

    @Override
    protected void findView(View rootView) {
        super.findView(rootView);
        registerLayout = (RelativeLayout) rootView.findViewById(R.id.layout_register);
        sendCodeButton = (Button) rootView.findViewById(R.id.send_auth_code_btn);
        phoneEdit = (EditText) rootView.findViewById(R.id.et_phone);
        authCodeEdit = (EditText) rootView.findViewById(R.id.et_auth_code);
        passwordEdit = (EditText) rootView.findViewById(R.id.et_password);
        registerButton = (Button) rootView.findViewById(R.id.register_button);
        eyeIcon = (ImageView) rootView.findViewById(R.id.icon_eye);

        phoneLine = rootView.findViewById(R.id.phone_bottom_line);
        authCodeLine = rootView.findViewById(R.id.auth_code_bottom_line);
        passwordLine = rootView.findViewById(R.id.pwd_bottom_line);

        phoneLayout = rootView.findViewById(R.id.layout_phone);
        authCodeLayout = rootView.findViewById(R.id.layout_auth_code);
        passwordLayout = rootView.findViewById(R.id.layout_password);
        dealText = (TextView) rootView.findViewById(R.id.deal_tv);
    }

    @Override
    protected void bindData() {
        super.bindData();
        if (getActivity() != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            // Seconds since the last successful send, as saved by onSendCodeSuccess.
            int sec = TimeFormatter.getCurrentSeconds() - AppSettings.getRegisterLastSendTime();

            // Example: a code sent 15 s ago gives 45, so the saved phone is restored and the
            // button stays disabled. Once 60 s or more have passed the result is 0 or less, and
            // nothing is resumed.
            countdownSeconds = 60 - sec;

            if (countdownSeconds > 0) {
                phoneEdit.setText(AppSettings.getRegisterLastSendPhone());
                sendCodeButton.setEnabled(false);
                startCountdown();
            }
            phoneEdit.postDelayed(new PhoneEditRunnable(this), 50);

            dealText.setText(AgreementUtils.getAgreementText(getActivity()));
            TextViewUtils.setMovementMethod(dealText, new LinkMovementMethod());
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // 13 characters fit 11 digits plus two '-' separators, which getPhoneNumber strips. The 6
        // and 16 limits match the code and password checks.
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        authCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        // Watchers on one EditText are called in the order added: format, then input, then length.
        phoneEdit.addTextChangedListener(phoneFormatWatcher);
        phoneEdit.addTextChangedListener(inputWatcher);
        phoneEdit.addTextChangedListener(phoneLengthWatcher);
        authCodeEdit.addTextChangedListener(inputWatcher);
        passwordEdit.addTextChangedListener(inputWatcher);
        registerLayout.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        eyeIcon.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        authCodeLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        phoneEdit.setOnFocusChangeListener(this);
        authCodeEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnFocusChangeListener(this);
    }

    @Override
    protected void handleOnClick(View v) {
        switch (v.getId()) {
            case R.id.send_auth_code_btn:
                sendAuthCode();
                break;
            case R.id.register_button:
                submitRegister();
                break;
            case R.id.layout_auth_code:
                authCodeEdit.requestFocus();
                // inputMethodManager is null if bindData ran without an activity, so these
                // keyboard calls rely on an activity having been attached then.
                inputMethodManager.showSoftInput(authCodeEdit, InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.layout_phone:
                phoneEdit.requestFocus();
                inputMethodManager.showSoftInput(phoneEdit, InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.layout_password:
                passwordEdit.requestFocus();
                inputMethodManager.showSoftInput(passwordEdit, InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.icon_eye:
                togglePasswordVisibility();
                break;
            case R.id.layout_register:
                // A tap on the blank page area hides the keyboard.
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
        }
        // The base handler still runs after every case, including ids not listed.
        super.handleOnClick(v);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_phone:
                // Each underline's selected state follows its field's focus.
                phoneLine.setSelected(hasFocus);
                break;
            case R.id.et_auth_code:
                authCodeLine.setSelected(hasFocus);
                break;
            case R.id.et_password:
                passwordLine.setSelected(hasFocus);
                break;
        }
    }

    private void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        eyeIcon.setSelected(passwordVisible);
        if (passwordVisible) {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can move the caret, so it is put back at the end of the text.
        passwordEdit.setSelection(passwordEdit.getText().length());
    }

    /**
     * 发送验证码
     */
    private void sendAuthCode() {
        // The number is validated before the network check, so an invalid number is reported even
        // when offline.
        if (isPhoneInvalid()) {
            ToastUtil.showTip(getActivity(), "请输入11位的手机号");
            return;
        }
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtil.showToast(noNetWorkTips);
            return;
        }

        // Clears any tip still on screen before the request starts.
        ToastUtil.cancel();

        // Set before the request is sent, so even a very fast response finds a nonzero start time.
        sendStartTime = TimeFormatter.getCurrentSeconds();

        ApiRequests.sendRegisterAuthCode(this, getPhoneNumber(), new SendCodeCallback(this));
        showProcessingDialog(true);

        // The 10 s delay matches the window the response handlers accept. A response at 12 s is
        // ignored, and this task reports instead at 10 s.
        getHandler().postDelayed(new SendCodeTimeoutTask(this), 10000);

    }


    final void onSendCodeSuccess() {
        // Only a response within 10 s of the send is handled. Zeroing sendStartTime then keeps the
        // timeout task from also reporting.
        if (TimeFormatter.getCurrentSeconds() - sendStartTime <= 10) {

            sendStartTime = 0;
            hideProcessingDialog();
            // The first countdown tick decrements before displaying, so 61 shows as 60 s.
            countdownSeconds = 61;//还剩61妙
            // Saving the time and phone lets bindData resume the countdown if the page is rebuilt
            // within 60 s.
            AppSettings.setRegisterLastSendTime(TimeFormatter.getCurrentSeconds());
            if (phoneEdit != null) {
                AppSettings.setRegisterLastSendPhone(phoneEdit.getText().toString().trim());
            }

            ToastUtil.showToast("发送成功");
            startCountdown();
        }
    }

    void onSendCodeFailure(SimpleResponse response) {
        if (TimeFormatter.getCurrentSeconds() - sendStartTime <= 10) {

            sendStartTime = 0;
            hideProcessingDialog();
            String msg = noNetWorkTips;
            // With a response body, its description is shown; a null body falls back to the
            // no-network tip.
            if (response != null) {
                msg = response.getDesc();
            }
            ToastUtil.showTip(getActivity(), msg);
        }

    }

    /**
     * 提交注册
     */
    private void submitRegister() {
        if (isPhoneInvalid()) {
            ToastUtil.showTip(getActivity(), "请输入11位的手机号");
            return;
        }
        // isAuthCodeInvalid and isPasswordInvalid return true for acceptable input, which is why
        // they are negated here.
        if (!isAuthCodeInvalid()) {
            ToastUtil.showTip(getActivity(), "请输入6位的验证码");
            return;
        }
        if (!isPasswordInvalid()) {
            ToastUtil.showTip(getActivity(), "请输入6~16位的密码");
            return;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToast(noNetWorkTips);
            return;
        }

        String phoneNumber = getPhoneNumber();
        String authCode = authCodeEdit.getText().toString().trim();


        // The password is trimmed, so surrounding spaces neither count toward the 6 to 16 limit
        // nor get sent on.
        String passWord = passwordEdit.getText().toString().trim();
        showProcessingDialog(true);
        // The dialog shown above is hidden again in onVerifyResult or onCheckPhoneResult.
        ApiRequests.checkRegisterAuthCode(this, phoneNumber, authCode, new RegisterPhoneCallback(this, phoneNumber, passWord, authCode));
    }


    final void onVerifyResult(final String result, final String phoneNumber, String passWord,
                        final String authCode) {
        // A null result is treated as a rejected code; showErrorToast also hides the dialog.
        if (result == null) { //验证码不匹配，不能进行下一步
            showErrorToast("验证码错误");
            if (LogUtil.isDebug()) {
                LogUtil.logInfo(TAG, "验证码错误");
            }
        } else {
            //匹配的验证码成功，进行填写账号资料操作
            if (LogUtil.isDebug()) {
                LogUtil.logInfo(TAG, "验证码正确");
            }

            hideProcessingDialog();
            //清空上次发送成功状态
            AppSettings.setRegisterLastSendPhone("");
            AppSettings.setRegisterLastSendTime(0);
            if (registerCallback != null) {
                registerCallback.onRegisterSubmit(phoneNumber, passWord, authCode);
            }
        }
    }

    void onCheckPhoneResult(CheckPhoneModel response) {
        String msg = noNetWorkTips;
        if (response != null) {
            msg = response.getDesc();
        }
        showErrorToast(msg);

    }

    private void showErrorToast(String msg) {
        hideProcessingDialog();
        ToastUtil.showTip(getActivity(), msg);
    }

    /**
     * 开启倒计时
     */
    private void startCountdown() {

        // Each call starts a new CountdownTask, which counts from whatever countdownSeconds the
        // caller set beforehand.
        AppContext.getInstance().executeTask(new CountdownTask(0, this));
    }

    /**
     * A static class, so the task holds no implicit reference to the fragment and reaches it only
     * through getRef.
     */
    private static class CountdownTask extends BaseActivity.TaskRunnable {
        @Override
        protected Object executeTask() {
            return runCountdown();
        }

        CountdownTask(int type, RegisterPhoneFragment ref) {
            super(type, ref);
        }

        protected Void runCountdown() {
            // Posts one 0x10 message per second until handleMessage has counted countdownSeconds
            // down to 0, or the activity is gone or finishing. Because the loop sleeps, running it
            // on the UI thread would block that thread.
            while (((RegisterPhoneFragment) getRef()).countdownSeconds > 0 && isFragmentAlive()) {
                Message message = Message.obtain();
                message.what = 0x10;
                ((RegisterPhoneFragment) getRef()).getHandler().sendMessage(message);
                SystemClock.sleep(1000);
            }
            return null;
        }


        private boolean isFragmentAlive() {

            return getRef() != null && ((RegisterPhoneFragment) getRef()).getActivity() != null && !((RegisterPhoneFragment) getRef()).getActivity().isFinishing();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // A message with what 0x10 or 0 lowers the counter by one.
        if (msg.what == 0x10 || msg.what == 0) {
            updateCountdownText();
        }
    }

    /**
     * 更新倒计时部分文字
     */
    private void updateCountdownText() {


        // Decrements before displaying: 61 shows as 60, and when 1 becomes 0 the button is
        // re-enabled with its normal label.
        countdownSeconds--;
        if (countdownSeconds > 0) {
            sendCodeButton.setEnabled(false);
            sendCodeButton.setText(String.format(Locale.CHINA, "%ds后重发", countdownSeconds));
        } else {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText(getString2(R.string.send_auth_code));
        }
    }

    private String getPhoneNumber() {
        // Dashes are removed and spaces trimmed, so xxx-xxxx-xxxx yields 11 characters. Without an
        // edit or text it returns an empty string.
        return phoneEdit != null && phoneEdit.getText() != null ? phoneEdit.getText().toString().replaceAll("-", "").trim() : "";
    }

    boolean isPhoneInvalid() {
        // True when the cleaned number is not exactly 11 characters long.
        return getPhoneNumber().length() != 11;
    }

    boolean isAuthCodeInvalid() {
        // True when the trimmed code is exactly 6 characters long.
        return authCodeEdit.getText().toString().trim().length() == 6;
    }

    boolean isPasswordInvalid() {
        String password = passwordEdit.getText().toString().trim();
        // True for a trimmed length from 6 to 16 inclusive.
        return password.length() >= 6 && password.length() <= 16;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setRegisterCallback(RegisterCallback registerCallback) {
        this.registerCallback = registerCallback;
    }

    /**
     * Receives the checked phone, password and code from onVerifyResult.
     */
    public interface RegisterCallback {
        void onRegisterSubmit(String phoneNumber, String passWord, String authCode);
    }
}
