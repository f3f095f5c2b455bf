/*
 * Login entry panel offering account login, WeChat login and, when requested, visitor login. The
 * static helpers open it either for visitors, with the screen to show after login, or as a root
 * panel whose target is HomeActivity. Account login is handed to LoginActivity. WeChat login
 * launches WeChat and, in onResume, posts the code found in the "WXLoginCode" preference, while
 * visitor login posts to the login URL. Both server paths reach doAccountResult, whose task uses
 * request code 15; handleMessage then posts a LoginEvent, starts the target and closes the panel.
 */
package com.zallarix.ccplayer.servicemodules.login.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.api.HttpRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.common.AccountUtils;
import com.zallarix.ccplayer.common.ChannelInfo;
import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.prefs.PlayerPreferences;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.TitleBarActivity;
import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.servicemodules.HomeActivity;
import com.zallarix.ccplayer.servicemodules.dao.SessionDao;
import com.zallarix.ccplayer.servicemodules.login.events.LoginEvent;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.session.models.FriendNew;
import com.zallarix.ccplayer.servicemodules.setting2.UpdateUtils;
import com.zallarix.ccplayer.servicemodules.setting.events.SettingEvent;
import com.zallarix.util.ConfigHelper;
import com.zallarix.util.Logger2;
import com.zallarix.util.cache.CacheManager;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.LzyResponseCallback;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

@SuppressWarnings({"UnusedParameters"})
public class LoginPanelActivity extends TitleBarActivity implements BaseActivity.ActivityCallback{

    private Button  yxLoginButton, wxLoginButton;
    private TextView visitorLoginView;

    // Set just before WeChat is launched, so onResume knows to hide the dialog shown for the
    // switch.
    private boolean wxLoginPending;

    private int operatorType;
    private Intent targetIntent;
    // When true, the close button is hidden, so visitor login is the only way past the panel
    // without signing in.
    private boolean showVisitorLogin;//显示游客登录
    private boolean needCheckUpdate;

    // The return value tells the caller whether the panel was opened, so it can skip its own
    // action for visitors.
    public static boolean showLoginIfVisitor(Context context) {
        return showLoginIfVisitorWithIntent(context, null, 0);
    }

    public static boolean showLoginIfVisitorTo(Context context, @SuppressWarnings("rawtypes") Class c) {
        return showLoginIfVisitorWithIntent(context, new Intent(context, c), 0);
    }

    // context must be an Activity, because it is cast to one to apply the transition. Visitor
    // login is always hidden on a panel opened this way.
    public static boolean showLoginIfVisitorWithIntent(Context context, Intent intent, int operatorType) {
        boolean visitor = AppContext.getInstance().getAccount().isVisitor();
        if (visitor) {
            Intent i = new Intent(context, LoginPanelActivity.class);
            i.putExtra("operatorType", operatorType);
            i.putExtra("targetIntent", intent);
            i.putExtra("action_show_visitor_login", false);
            context.startActivity(i);
            ((Activity)context).overridePendingTransition(R.anim.slide_bottom_in, R.anim.stay_animation);
        }
        return visitor;
    }

    public static boolean needLogin(Context context, Intent intent, int operatorType) {
        return showLoginIfVisitorWithIntent(context, intent, operatorType);
    }

    // Mode 1 makes the panel the new root of a cleared task.
    public static void startLoginPanel(Context context){
        launchLoginPanel(context, 1, true, false);
    }

    // Mode 2 opens the panel on top of the current task and also asks for an update check.
    public static void startLoginPanelWithUpdate(Context context){
        launchLoginPanel(context,2, true, true);
    }

    /**
     * @param mode 为1时清空任务栈后启动
     */
    public static void launchLoginPanel(Context context, int mode, boolean showVisitorLogin, boolean needCheckUpdate){
        // The target is always HomeActivity with NEW_TASK and CLEAR_TASK, so after login Home
        // replaces everything in the task.
        Intent i = new Intent(context, LoginPanelActivity.class);
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);

        i.putExtra("operatorType", 0);
        i.putExtra("targetIntent", intent);
        i.putExtra("action_need_check_update", needCheckUpdate);
        i.putExtra("action_show_visitor_login", showVisitorLogin);

        if(mode == 1)
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);

        context.startActivity(i);
        // Only an Activity can override the transition; other contexts get the default animation.
        if(context instanceof Activity) {
            ((Activity)context).overridePendingTransition(R.anim.slide_bottom_in, R.anim.stay_animation);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_panel);
    }

    // Used to register the WeChat API, to build the manual WeChat request and to post the returned
    // code.
    private String wxAppId = ChannelInfo.getWxAppId();

    @Override
    protected void findView() {
        super.findView();

        yxLoginButton = (Button) findViewById(R.id.yx_login);
        wxLoginButton = (Button) findViewById(R.id.wx_login);
        visitorLoginView = (TextView)findViewById(R.id.visitor_login);

    }

    @Override
    protected void bindData() {
        super.bindData();

        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);

        if (showVisitorLogin) {
            mTitleBar.hideLeftButton();
            visitorLoginView.setVisibility(View.VISIBLE);
        } else {
            mTitleBar.showLeftButton();
            mTitleBar.setLeftImage(R.drawable.top_icon_close_selector);
            visitorLoginView.setVisibility(View.GONE);
        }
        mTitleBar.showRightButton();
        mTitleBar.setRightBtnTxt(getResources().getString(R.string.register));
        mTitleBar.setRightBtnTextColor(ContextCompat.getColorStateList(this, R.color.green_color3));

        EventBus.getDefault().register(this);


        // The WeChat button is hidden if WeChat is not installed, and otherwise only shown when
        // the remote config enables it.
        IWXAPI api = WXAPIFactory.createWXAPI(this, wxAppId, true);
        api.registerApp(wxAppId);
        if(!api.isWXAppInstalled()) {
            wxLoginButton.setVisibility(View.GONE);
        }else{
            wxLoginButton.setVisibility(ConfigHelper.getInstance().isWxloginEnabled()?View.VISIBLE:View.GONE);
        }

        if(needCheckUpdate) {
            UpdateUtils.checkUpdate(AppContext.getInstance());//检测新版本
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // A colour of 0 is fully transparent.
        mTitleBar.setBackgroundColor(0);
        yxLoginButton.setOnClickListener(this);
        wxLoginButton.setOnClickListener(this);
        visitorLoginView.setOnClickListener(this);
    }


    @Override
    protected void getIntentData(Intent intent) {
        operatorType = intent.getIntExtra("operatorType", 0);
        targetIntent = intent.getParcelableExtra("targetIntent");
        showVisitorLogin = intent.getBooleanExtra("action_show_visitor_login", false);
        needCheckUpdate = intent.getBooleanExtra("action_need_check_update", false);

    }

    @Override
    protected void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);

    }

    @Override
    protected void handleOnRestoreInstanceState(Bundle outState) {
        super.handleOnRestoreInstanceState(outState);

    }

    @Override
    public void backAnim() {
        overridePendingTransition(R.anim.slide_top_in, R.anim.slide_bottom_out);
    }

    @Override
    protected void handleOnClick(View view) {
        // The visitor case falls through into default, which only breaks, so it behaves like a
        // normal break.
        switch (view.getId()) {
            case R.id.yx_login:
                openYxLogin();
                break;
            case R.id.wx_login:
                startWxLogin();
                break;
            case R.id.visitor_login:
                doVisitorLogin();
            default:
                break;
        }

        super.handleOnClick(view);
    }

    @Override
    protected void handleRightTextButtonClicked() {
        // Request code 1 is handled by handleOnActivityResult, which finishes login when
        // registration returns RESULT_OK.
        RegisterActivity.launch(this, 1, 1);
    }



    /**
     * 游客用户登录
     * */
    private void doVisitorLogin() {
        // Errors are shown through showWxLoginError: the server description when there is a
        // response, otherwise error type 2, the network-problem toast.
        showProcessingDialog(true);

        HttpRequests.post(LoginPanelActivity.this, ApiUrls.loginUrl(),
                new LzyResponseCallback<Account>() {

                    @Override
                    public void onSuccess(final Account data) {
                        if (Logger2.isDebug()) {
                            Logger2.debug("HomeActivity", "LoginActivity onDone");
                        }
                        onLoginDone(data);
                    }

                    @Override
                    public void onError(LzyResponse<Account> response) {
                        if (Logger2.isDebug()) {
                            Logger2.debug("HomeActivity",
                                    "LoginActivity onException"
                                            + (AppContext.getInstance().getAccount() != null ? "" : " 无效token"));
                        }
                        if (response != null) {
                            showWxLoginError(response.getDesc(), 0);
                        }else{
                            showWxLoginError(null, 2);
                        }
                    }
                });
    }
    /**
     * 点击打开账号登录页面
     */
    private void openYxLogin() {
        // The target intent and operator type are passed on so LoginActivity can complete the
        // login and open the target itself.
        Intent intent = LoginActivity.createIntent(this, targetIntent, operatorType);
        startActivity(intent);
    }

    /**
     * 开启微信登录
     */
    private void startWxLogin() {
        // Builds WeChat's auth request by hand and sends it straight to WeChat's entry activity.
        // The extras carry this app's package, command type 1, the app id, the snsapi_userinfo
        // scope and a transaction id taken from the current millisecond time. The checksum bytes
        // and SDK version are fixed values passed as they are.
        final Intent intent = new Intent();
        intent.setClassName("com.tencent.mm", "com.tencent.mm.plugin.base.stub.WXEntryActivity");

        final Bundle bundle = new Bundle();
        byte[] temp = new byte[]{48, 99, 97, 51, 50, 98, 49, 99, 101, 50, 57, 100, 100, 98, 97, 99, 97, 101, 101, 99, 102, 97, 98, 55, 57, 54, 48, 100, 52, 100, 101, 53};
        bundle.putByteArray("_mmessage_checksum", temp);
        bundle.putString("_mmessage_appPackage", getPackageName());
        bundle.putInt("_wxapi_command_type", 1);
        bundle.putString("_mmessage_content", "weixin://sendreq?appid=" + wxAppId);
        bundle.putInt("_mmessage_sdkVersion", 570490883);
        bundle.putString("_wxapi_sendauth_req_scope", "snsapi_userinfo");
        bundle.putString("_wxapi_basereq_transaction", String.valueOf(System.currentTimeMillis()));

        // NEW_TASK and MULTIPLE_TASK start WeChat in its own task, so this panel stays in the back
        // stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.putExtras(bundle);
        showProcessingDialog(true);
        // The dialog shown here is hidden in onResume when the user comes back.
        wxLoginPending = true;
        Logger2.info("WXlogin", "before start");
        startActivity(intent);
        Logger2.info("WXlogin", "after start");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty string means no WeChat code is waiting.
        final String code = PlayerPreferences.getString("WXLoginCode", "");
        Logger2.info("WXlogin", "onResume    code=" + code);
        if (wxLoginPending) {
            hideProcessingDialog();
             wxLoginPending = false;
        }

        if (!TextUtils.isEmpty(code)) {
            showProcessingDialog(getString(R.string.logining),false);
            // 清空WXLoginCode
            PlayerPreferences.putString("WXLoginCode", "");

            HttpRequests.postWxLogin(LoginPanelActivity.this, code, wxAppId,
                    new LzyResponseCallback<Account>() {

                        @Override
                        public void onSuccess(final Account data) {
                            if (Logger2.isDebug()) {
                                Logger2.debug("HomeActivity", "LoginActivity onDone");
                            }
                            onLoginDone(data);
                        }

                        @Override
                        public void onError(LzyResponse<Account> response) {
                            if (Logger2.isDebug()) {
                                Logger2.debug("HomeActivity",
                                        "LoginActivity onException"
                                                + (AppContext.getInstance().getAccount() != null ? "" : " 无效token"));
                            }
                            if (response != null) {
                                showWxLoginError(response.getDesc(), 0);
                            }else{
                                showWxLoginError(null, 2);
                            }
                        }
                    });
        }
    }

    private void onLoginDone(Account data) {
        if (Logger2.isDebug()) {
            Logger2.debug("HomeActivity",
                    "LoginActivity onDone");
        }
        onLoginSuccess(data);
    }

    // A null msg selects a fixed toast by errorType: 1 for WeChat failure, 2 for a network
    // problem; any other type shows nothing. A non-null msg is toasted, and the no-network text is
    // centred.
    private void showWxLoginError(String msg, int errorType) {
        hideProcessingDialog();
        if (msg == null) {
            if (errorType == 1) {
                ToastUtil.showCenter(LoginPanelActivity.this, "微信登录失败");
            }else if(errorType == 2) {
                ToastUtil.showCenter(LoginPanelActivity.this, "网络异常，请稍后再试");
            }
        } else {
            if (noNetWorkTips.equals(msg)) {
                ToastUtil.showCenter(LoginPanelActivity.this, noNetWorkTips);
            } else {
                ToastUtil.show(getApplicationContext(), msg);
            }
        }
    }

    private void onLoginSuccess(Account account) {
        hideProcessingDialog();
        doAccountResult(account);
    }


    // Unlike LoginActivity, this marks the user logged in before the background task runs. A null
    // account does nothing.
    private void doAccountResult(Account account) {
        if (account != null) {
            DatabaseManager.open();
            AppContext.getInstance().getAccount().copyFrom(account);
            CacheManager.clear();
            PlayerPreferences.setLoggedIn(true);
            Account.saveAccount(account);
            HttpRequests.refresh(LoginPanelActivity.this);
            // Request code 15 is the case handleMessage uses to finish the panel.
            AppContext.getInstance().executeTask(
                    new LoginPanelAccountTask(account, 15, LoginPanelActivity.this));
            if (!AccountUtils.isVisitor()) {
                AppContext.getInstance().getAccount().setState(Account.State.ONLINE);
            }
        }
    }


    // Refreshes unread and friend data, then writes the unread-message and new-friend counts onto
    // the account; called from the task's executeTask.
    private void updateUnreadCounts(Account data) {
        ChatDataManager.getInstance().refreshUnread();
        ChatDataManager.getInstance().refreshFriends();
        final int unReadMessageNum = SessionDao.getUnreadMessageCount();
        final int unreadFriends = ChatDataManager.getInstance().getUnreadCount(
                FriendNew.ResultType.NO);

        data.setUnReadMessageNum(unReadMessageNum);
        data.setUnReadNewFriendNum(unreadFriends);
    }

    // Static, so it reaches the panel only through BaseTask's stored reference.
    private static class LoginPanelAccountTask extends BaseActivity.BaseTask {

        private Account mAccount;

        public LoginPanelAccountTask(Account account, int requestCode, LoginPanelActivity ref) {
            super(requestCode, ref);
            mAccount = account;
        }

        @Override
        protected Object executeTask() {
            return updateAccountCounts();
        }

        protected Account updateAccountCounts() {
            ((LoginPanelActivity) getRef()).updateUnreadCounts(mAccount);
            return mAccount;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Posts the LoginEvent with the new uid, starts the target only if it names a
            // component, then closes.
            case 15:
                Account account = (Account) msg.obj;

                LoginEvent mLoginEvent = LoginEvent.create(operatorType, targetIntent);
                mLoginEvent.uid = account.getUid();
                EventBus.getDefault().post(mLoginEvent);

                if (targetIntent != null && targetIntent.getComponent() != null) {
                    startActivity(targetIntent);
                }
                finish();

                break;
        }
        // The base class handles the message after this switch, including request codes this panel
        // ignores.
        super.handleMessage(msg);
    }



    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the panel stays open.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request codes 1 and 2 both finish the panel; the LoginEvent posted here carries no
            // uid.
            case 2:
            case 1:
                LoginEvent mLoginEvent = LoginEvent.create(operatorType, targetIntent);
                EventBus.getDefault().post(mLoginEvent);

                if (targetIntent != null && targetIntent.getComponent() != null) {
                    startActivity(targetIntent);
                }
                finish();
                break;

        }
    }



    // Lets another screen close this panel by posting a FINISH_TYPE LoginEvent.
    public void onEventMainThread(LoginEvent event) {
        if (event.type == LoginEvent.FINISH_TYPE) {
            finish();
        }
    }

    // A SettingEvent of type 2 also closes the panel.
    public void onEventMainThread(SettingEvent event) {
        if (event.type == 2) {
            finish();
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getAnalyticsTitle() {
        // The screen title used for analytics comes from the login_page string.
        return getString(R.string.login_page);
    }
}
