package com.zallarix.ccplayer.servicemodules.login.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.api.HttpRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.HomeActivity;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.login.fragments.LoginFragment;
import com.zallarix.ccplayer.servicemodules.login.fragments.LoginPanelFragment;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.ccplayer.settings.OAuthConfig;
import com.zallarix.util.LogUtil;
import com.zallarix.util.StringUtil;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okgo.OkGo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * The login gate and the login screen. Screens ask needLogin (and its other names) before an
 * action that needs a signed-in user: with no account, a visitor's account or no token, the
 * login screen is started and true returned; once the user has signed in, the screen that asked
 * gets EBLogin with its flag and its target is started. The screen shows the ways to sign in
 * (LoginPanelFragment) and the account and password form (LoginFragment).
 */
public class LoginControlActivity extends BaseActivity {

    static final String EXTRA_FLAG = "loginFlag";
    static final String EXTRA_TARGET = "targetIntent";

    /** Login screens alive at the moment. */
    private static int sShowing;

    /** Told the result of a login besides the screen itself. */
    public interface LoginListener {
        void onLoginSuccess(Account account);

        void onLoginError(String error);
    }

    LoginListener listener;
    /** 0 the ways to sign in, 1 the account and password form. */
    int loginMode;
    final IUiListener qqListener = new QqLoginListener(this);
    int loginFlag = EBLogin.defaultFlag;
    Intent targetIntent;

    // ---------------------- the gate ----------------------

    /**
     * Signed in with an account of one's own: uid, token and not a visitor's account.
     */
    public static boolean isLoggedIn() {
        Account account = AppContext.getInstance().getAccount();
        return account != null && account.getUid() > 0 && !TextUtils.isEmpty(account.getToken())
                && !account.isVisitor();
    }

    /**
     * True, with the login screen started, when the user must sign in first; false when the
     * action may go ahead. After the login, target is started and EBLogin carries flag.
     */
    public static boolean needLogin(Context context, Intent target, int flag) {
        if (!AppConfig.isLoginEnabled() || isLoggedIn()) {
            return false;
        }
        context.startActivity(createIntent(context, target, flag));
        return true;
    }

    public static boolean needLogin(Context context) {
        return needLogin(context, null, EBLogin.defaultFlag);
    }

    public static boolean needLogin(Context context, Class<?> target) {
        return needLogin(context, new Intent(context, target), EBLogin.defaultFlag);
    }

    public static boolean startLoginIfNeeded(Context context) {
        return needLogin(context);
    }

    public static boolean startLoginIfNeeded(Context context, Class<?> target) {
        return needLogin(context, target);
    }

    public static boolean startLoginIfNeeded(Context context, Intent target, int flag) {
        return needLogin(context, target, flag);
    }

    public static boolean checkLogin(Context context) {
        return needLogin(context);
    }

    public static boolean checkLogin(Context context, Intent target, int flag) {
        return needLogin(context, target, flag);
    }

    public static boolean needLoginFor(Context context, Class<?> target) {
        return needLogin(context, target);
    }

    public static boolean needLoginFor(Context context, Intent target, int flag) {
        return needLogin(context, target, flag);
    }

    public static boolean launchLoginIfNeeded(Context context, Intent target, int flag) {
        return needLogin(context, target, flag);
    }

    public static boolean checkNeedLogin(Context context) {
        return needLogin(context);
    }

    public static boolean needLoginWithEvent(Context context, Intent target, int flag) {
        return needLogin(context, target, flag);
    }

    public static boolean needLoginForEvent(Context context, Intent target, int flag) {
        return needLogin(context, target, flag);
    }

    public static boolean checkLoginRequired(Context context) {
        return needLogin(context);
    }

    public static boolean checkLoginForAction(Context context, Intent target, int flag) {
        return needLogin(context, target, flag);
    }

    public static boolean interceptWithoutLogin(Context context) {
        return needLogin(context);
    }

    public static boolean interceptWithoutLoginFor(Context context, Class<?> target) {
        return needLogin(context, target);
    }

    public static boolean isLoginShowing(Context context) {
        return sShowing > 0;
    }

    static Intent createIntent(Context context, Intent target, int flag) {
        Intent intent = new Intent(context, LoginControlActivity.class);
        intent.putExtra(EXTRA_FLAG, flag);
        intent.putExtra(EXTRA_TARGET, target);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    // ---------------------- the app's own starts ----------------------

    /**
     * After a logout: the login screen alone, the home screen after the login.
     */
    public static void start(Context context) {
        start(context, null);
    }

    /**
     * From the start of the app: after the login the home screen, which opens qqOrWxUrl.
     */
    public static void start(Context context, String qqOrWxUrl) {
        Intent home = new Intent(context, HomeActivity.class);
        home.putExtra("qqOrWXUrl", qqOrWxUrl);
        home.putExtra("fromPage", 1);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent intent = createIntent(context, home, EBLogin.defaultFlag);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * From a web page that opened the app: after the login the home screen shows wapUrl.
     */
    public static void startWithWapUrl(Context context, String wapUrl) {
        Intent home = new Intent(context, HomeActivity.class);
        home.putExtra("ACTION", 6);
        home.putExtra("type", "me");
        home.putExtra("thirdShareJumpToYX", true);
        home.putExtra("thirdShareUri", wapUrl);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent intent = createIntent(context, home, EBLogin.defaultFlag);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    // ---------------------- signing in ----------------------

    /**
     * Signs in with account and password at the account server.
     */
    public static void login(LoginControlActivity owner, String account, String password, boolean showDefaultHead) {
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show(owner, owner.getString(R.string.login_account_empty));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(owner, owner.getString(R.string.login_password_empty));
            return;
        }
        owner.showProcessingDialog(owner.getString(R.string.login_ing), false);
        OkGo.post(ApiUrls.loginUrl()).tag(owner.getOkGoTag()).headers(ApiRequests.getCurrentHeaders())
                .params("account", account).params("password", StringUtil.getEncodedPass(password))
                .execute(owner.listener == null ? new LoginCallback(owner) : new LoginCallbackWithListener(owner));
    }

    /**
     * source tells the way of signing in that failed: 2 account, 3 account with a listener, 4 QQ.
     */
    public static void showLoginError(LoginControlActivity owner, String error, int source) {
        if (LogUtil.isLoggable()) {
            LogUtil.logInfo("LoginControlActivity", "login failed, source " + source + ": " + error);
        }
        owner.hideProcessingDialog();
        ToastUtil.show(owner, TextUtils.isEmpty(error) ? owner.getString(R.string.login_failed) : error);
    }

    public static void handleLoginSuccess(LoginControlActivity owner, Account account) {
        owner.hideProcessingDialog();
        if (account == null) {
            showLoginError(owner, "", 0);
            return;
        }
        Account.handleLoginSuccess(owner, account, owner.loginFlag, owner.targetIntent);
        if (owner.targetIntent != null && owner.targetIntent.getComponent() != null) {
            owner.startActivity(owner.targetIntent);
        }
        owner.finish();
    }

    /**
     * Shows the page of owner.loginMode.
     */
    public static void showPanel(LoginControlActivity owner, boolean animate) {
        Fragment page;
        if (owner.loginMode == 1) {
            LoginFragment form = new LoginFragment();
            form.setCallback(new LoginFragmentCallback(owner));
            page = form;
        } else {
            LoginPanelFragment panel = new LoginPanelFragment();
            panel.setCallback(new LoginPanelCallback(owner));
            page = panel;
        }
        FragmentTransaction transaction = owner.getSupportFragmentManager().beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out);
        }
        transaction.replace(R.id.login_control_container, page);
        transaction.commitAllowingStateLoss();
    }

    // ---------------------- the screen ----------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sShowing++;
        setContentView(R.layout.activity_login_control);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        loginFlag = intent.getIntExtra(EXTRA_FLAG, EBLogin.defaultFlag);
        targetIntent = intent.getParcelableExtra(EXTRA_TARGET);
    }

    @Override
    protected void bindData() {
        super.bindData();
        showPanel(this, false);
    }

    /**
     * Back from WeChat: the code its answer left (WXEntryActivity) signs in at the account server.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String code = AppContext.getInstance().getWxLoginCode();
        if (!TextUtils.isEmpty(code)) {
            AppContext.getInstance().setWxLoginCode("");
            showProcessingDialog(getString(R.string.login_ing), false);
            HttpRequests.postWxLogin(this, code, OAuthConfig.getWxAppId(), new LoginResultCallback(this));
        }
    }

    void onHttpSuccess(Account account) {
        handleLoginSuccess(this, account);
    }

    void onHttpError(String error, int source) {
        showLoginError(this, error, source);
    }

    @Override
    protected void onDestroy() {
        sShowing--;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (loginMode == 1) {
            loginMode = 0;
            showPanel(this, true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Signing in by phone goes through the page that verifies the phone and sets the password; the
     * page that sets it hands back the phone and the password, which sign in here.
     */
    void showPhoneLogin() {
        startActivityForResult(new Intent(this, LoginForgotActivity.class).putExtra("fromType", 0), 3);
    }

    void startRegister() {
        RegisterActivity.launch(this, 1, 1);
    }

    void startRegisterFromLogin() {
        RegisterActivity.launch(this, 1, 2);
    }

    /**
     * WeChat signs in on the page of the WeChat button, when WeChat is installed; that page goes on
     * to this screen's target and takes its place.
     */
    void startWeChatLogin() {
        if (getPackageManager().getLaunchIntentForPackage("com.tencent.mm") == null) {
            ToastUtil.show(this, getString(R.string.wechat_not_installed));
            return;
        }
        startActivity(new Intent(this, LoginPanelActivity.class).putExtra("targetIntent", targetIntent));
        finish();
    }

    void startQqLogin() {
        Tencent tencent = Tencent.createInstance(getString(R.string.qq_app_id), this);
        getHandler().post(new ReAuthRunnable(this, tencent));
    }

    /**
     * A registration signs the new account in; the screen is done. QQ's answer goes to its SDK,
     * which hands it to qqListener. A password set by phone signs in with it.
     */
    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        if (requestCode == 3 && resultCode == RESULT_OK && data != null) {
            login(this, data.getStringExtra("account"), data.getStringExtra("password"), false);
        }
        if ((requestCode == 1 || requestCode == 2) && resultCode == RESULT_OK) {
            if (targetIntent != null && targetIntent.getComponent() != null) {
                startActivity(targetIntent);
            }
            finish();
        }
    }
}
