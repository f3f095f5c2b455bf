/*
 * Account-and-password login screen. It hosts a LoginInputFragment that collects the credentials
 * and calls back through inputListener, and doLogin posts them with OkGo, sending the reply to
 * onLoginDone or onLoginError. On success, doAccountResult copies the account into AppContext,
 * saves it, and queues a LoginAccountTask with request code 0 that refreshes unread counts.
 * handleMessage's case 0 then calls finishLogin, which posts a LoginEvent, opens the target intent
 * and closes the screen. Registration launched with request code 255 also ends in finishLogin when
 * it returns RESULT_OK.
 */
package com.zallarix.ccplayer.servicemodules.login.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.api.HttpRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.RequestCode;
import com.zallarix.ccplayer.common.AccountUtils;
import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.prefs.PlayerPreferences;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.TitleBarActivity;
import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.servicemodules.dao.SessionDao;
import com.zallarix.ccplayer.servicemodules.login.fragments.LoginInputFragment;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.login.events.LoginEvent;
import com.zallarix.ccplayer.servicemodules.login.events.LoginSuccessEvent;
import com.zallarix.ccplayer.servicemodules.session.models.FriendNew;
import com.zallarix.lib.storage.StoragePaths;
import com.zallarix.util.Logger2;
import com.zallarix.util.StringUtil;
import com.zallarix.util.SystemUtil;
import com.zallarix.util.TimeUtil;
import com.zallarix.util.cache.CacheManager;
import com.zallarix.widget.CommonDialog;
import com.zallarix.widget.DisableAndEnableScrollView;
import com.zallarix.widget.RelativeLayoutThatDetectsSoftKeyboard;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.LzyResponseCallback;
import com.lzy.okgo.OkGo;

import de.greenrobot.event.EventBus;

@SuppressWarnings({"deprecation", "CanBeFinal"})
public class LoginActivity extends TitleBarActivity implements BaseActivity.ActivityCallback {
    public static final String acctListCachePath = StoragePaths.getDataPath() + "acct_list_cache";
    private RelativeLayoutThatDetectsSoftKeyboard keyboardLayout;
    public DisableAndEnableScrollView scrollView;
    // Read from the "operatorType" extra and copied into every LoginEvent this screen posts.
    public int loginOperatorType;
    // Time in TimeUtil.nowSeconds units of the most recent counted password error; 0 means no
    // error is being counted.
    int firstErrorTime = 0;
    // Wrong-password errors counted by handleLoginFailure; reset to 0 after the third one or after
    // a successful login in account-change mode.
    int passwordErrorCount = 0;
    LoginInputFragment inputFragment;
    InputMethodManager inputMethodManager;
    // Screen to open after login; may be null, and it is only started when it names a component.
    private Intent targetIntent;
    // Selects the failure and success handling: only MODE_ACCOUNT_CHANGE uses the error counter
    // and updates the stored account list.
    int loginMode = AccountUtils.MODE_NORMAL;
    String pendingValue = null;
    private boolean tokenInvalid = false;
    String lastInput = "";
    int from = 0;

    // The extra keys written here must match the ones getIntentData reads back.
    public static Intent createIntent(Context context, Intent targetIntent, int operatorType){
        Intent i = new Intent(context, LoginActivity.class);
        i.putExtra("operatorType", operatorType);
        i.putExtra("targetIntent", targetIntent);

        return i;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Resizing the window when the keyboard opens is what lets keyboardLayout notice the
        // keyboard and lets the scroll view reach fields that would otherwise be covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        tokenInvalid = intent.getBooleanExtra("isTokenInValidate", false);
        // Defaults to 1 and is only passed on to LoginForgotActivity.
        from = intent.getIntExtra("from", 1);
        loginOperatorType = intent.getIntExtra("operatorType", 0);
        targetIntent = intent.getParcelableExtra("targetIntent");
    }

    @Override
    protected void findView() {
        super.findView();

        scrollView = (DisableAndEnableScrollView) findViewById(R.id.login_sview);
        keyboardLayout = (RelativeLayoutThatDetectsSoftKeyboard) findViewById(R.id.login_layout);
    }

    @Override
    protected void bindData() {
        super.bindData();

        // The database is opened before the fragment is added and again in doAccountResult before
        // the account is written.
        DatabaseManager.open();
        // addInputFragment passes tokenInvalid to the fragment, so it depends on getIntentData
        // having run first; setListener also needs the fragment this creates.
        addInputFragment();

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);

        mTitleBar.setLeftImage(R.drawable.top_icon_back_black_selector);
        mTitleBar.setTitle(R.string.go_back);
        mTitleBar.setTitleTextColor(ContextCompat.getColor(this,R.color.cl_33));
        mTitleBar.setRightBtnTxt(getResources().getString(R.string.register));
        mTitleBar.setRightBtnTextColor(ContextCompat.getColorStateList(this, R.color.cl_33));
    }

    @Override
    protected void setListener() {
        super.setListener();

        // A colour of 0 is fully transparent ARGB, so the title bar shows the layout behind it.
        mTitleBar.setBackgroundColor(0);

        // The EventBus registration is undone in onDestroy; it delivers LoginSuccessEvent to
        // onEventMainThread.
        EventBus.getDefault().register(this);
        keyboardLayout.setOnClickListener(this);
        // Returning false leaves the long press unconsumed; hiding the keyboard here only happens
        // in debug builds.
        keyboardLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (Logger2.isDebug()) {
                    SystemUtil.hideSoftInputKeyboard(LoginActivity.this);
                }
                return false;
            }
        });
        // Scrolling is allowed only while the keyboard is up. When the keyboard closes, the view
        // snaps back to the top so the layout does not stay shifted.
        keyboardLayout.setListener(new RelativeLayoutThatDetectsSoftKeyboard.Listener() {
            @Override
            public void onKeyboardShown() {
                inputFragment.setKeyboardShow(true);
                scrollView.setScrollEnabled(true);
            }

            @Override
            public void onKeyboardHidden() {
                inputFragment.setKeyboardShow(false);
                scrollView.setScrollEnabled(false);
                scrollView.scrollTo(0, 0);
            }
        });

        inputFragment.setListener2(inputListener);

    }

    // Used when the background is tapped: closes the keyboard and also collapses the fragment's
    // saved-account dropdown, resetting its arrow to the down icon.
    protected void hideKeyboardAndCollapse(View view) {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        inputFragment.getAccountListView().setVisibility(View.GONE);
        inputFragment.accountArrow.setImageResource(R.drawable.iconfont_arrow_down);
    }

    @Override
    protected void handleRightTextButtonClicked() {
        startRegister();
    }

    @Override
    protected void handleOnClick(View view) {
        super.handleOnClick(view);
        switch (view.getId()){
            case R.id.login_layout:
                hideKeyboardAndCollapse(view);
                break;
        }
    }

    private void startRegister(){
        // Request code 255 is the value handleOnActivityResult checks to finish login after a
        // successful registration.
        RegisterActivity.launch(LoginActivity.this, 1, 255);
        overridePendingTransition(R.anim.slide_right_in, R.anim.stay_animation);
    }

    private void addInputFragment() {
        inputFragment = new LoginInputFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("isTokenInValidate", tokenInvalid);
        inputFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.login_method, inputFragment);
        fragmentTransaction.show(inputFragment);
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of the fragment not being restored in that case.
        fragmentTransaction.commitAllowingStateLoss();
    }

    // Callbacks from LoginInputFragment; login() is the only one that starts a network request.
    LoginInputFragment.LoginCallback inputListener = new LoginInputFragment.LoginCallback() {
        public void onRegister(View v) {
            startRegister();
        }

        public void onFindback(View view) {
            // Like registration, this opens the forgot-password screen with a slide-in over a
            // still exit animation.
            LoginForgotActivity.launch(LoginActivity.this, from);
            overridePendingTransition(R.anim.slide_right_in, R.anim.stay_animation);
                inputListener.onDropdownToggle(view);

        }

        @Override
        public void login(int type, String value, String data, String captcha, boolean passwordSaved) {
            // The remembered password is kept as typed, so it is encoded like a typed one.
            doLogin(type, value, StringUtil.getEncodedPass(data), captcha, passwordSaved);
        }

        @Override
        public void beforeLogin() {
            SystemUtil.hideSoftInputKeyboard(LoginActivity.this);
        }

        @Override
        public void showError(int index, String errorMsg) {
            ToastUtil.show(getApplicationContext(), errorMsg);
        }

        @Override
        public void onDropdownToggle(View v) {
        }

        @Override
        public void onAccountFocused(EditText accountEdit) {
            scrollView.setScrollEnabled(true);
        }

        @Override
        public void onPasswordFocused(EditText passwordEdit) {
            scrollView.setScrollEnabled(true);
        }
    };

    private void handleLoginEvent(int operatorType) {

    }

    public void onEventMainThread(LoginSuccessEvent event) {
        handleLoginEvent(1);
    }

    // Shows the progress dialog, which onLoginSuccess or one of the error paths hides. pass must
    // already be encoded; the request tag comes from getOkGoTag so it belongs to this activity.
    public void doLogin(final int type, final String value, final String pass, final String veriCode, final boolean pwSaved) {
        showProcessingDialog(getString(R.string.logining));

        OkGo.post(ApiUrls.loginUrl()).tag(getOkGoTag()).headers(ApiRequests.getCurrentHeaders())
                .params("account", value).params("password", pass).params("authCode", veriCode).params("accountType", type)
                .execute(new LzyResponseCallback<Account>() {

                    @Override
                    public void onSuccess(final Account data) {
                        onLoginDone(data);
                    }

                    @Override
                    public void onError(LzyResponse<Account> response) {
                        onLoginError(response);
                    }
                });
    }

    public void onLoginDone(Account data) {
        if (Logger2.isDebug()) {
            Logger2.debug("HomeActivity", "LoginActivity onDone");
        }
        onLoginSuccess(data);
    }

    // A null response shows an empty toast. In account-change mode, failures go to
    // handleLoginFailure so repeated wrong passwords are counted.
    public void onLoginError(LzyResponse<Account> response) {
        if (Logger2.isDebug()) {
            Logger2.debug("HomeActivity",
                    "LoginActivity onException"
                            + (AppContext.getInstance().getAccount() != null ? "" : " 无效token"));
        }
        if (response != null) {
            if (loginMode == AccountUtils.MODE_ACCOUNT_CHANGE) {
                handleLoginFailure(response.getCode(), response.getDesc());

            } else {
                showLoginError(response.getDesc());
            }
        }else{
            showLoginError("");
        }
    }


    // Clearing the counters means a later failure starts a new count of three.
    public void onLoginSuccess(Account data) {
        if (loginMode == AccountUtils.MODE_ACCOUNT_CHANGE) {
            firstErrorTime = 0;
            passwordErrorCount = 0;
        }
        hideProcessingDialog();
        doAccountResult(data);
    }

    // A null account does nothing beyond the dialog already being hidden. In account-change mode,
    // the stored account list gets the password text only when the fragment does not already have
    // it saved; otherwise null is passed.
    private void doAccountResult(Account account) {
        if (account != null) {
            if (loginMode == AccountUtils.MODE_ACCOUNT_CHANGE) {
                Account.changeAcctList(
                        null,
                        account.getWjacct(),
                        inputFragment.passwordSaved ? null : inputFragment.passwordEdit.getText()
                                .toString().trim(),                                                          // password
                        account.getAvatar());
            }

            DatabaseManager.open();
            AppContext.getInstance().getAccount().copyFrom(account);

            // The in-memory account is updated first, then the cache is cleared and the account
            // saved, before HTTP state is refreshed and the background task runs.
            CacheManager.clear();
            Account.saveAccount(account);
            HttpRequests.refresh(LoginActivity.this);
            // Request code 0 is the case handleMessage uses to call finishLogin.
            AppContext.getInstance().executeTask(new LoginAccountTask(account, 0, LoginActivity.this));
            // Visitor accounts are never marked ONLINE here.
            if (!AccountUtils.isVisitor()) {
                AppContext.getInstance().getAccount().setState(Account.State.ONLINE);
            }
        }
    }

    // Runs inside LoginAccountTask's executeTask. Chat data is refreshed first so the
    // unread-message and new-friend counts written onto the account are current.
    public void updateUnreadCounts(Account data) {
        ChatDataManager.getInstance().refreshUnread();
        ChatDataManager.getInstance().refreshFriends();
        ChatDataManager.getInstance().refreshSessions();
        final int unReadMessageNum = SessionDao.getUnreadMessageCount();
        final int unreadFriends = ChatDataManager.getInstance().getUnreadCount(
                FriendNew.ResultType.NO);
        data.setUnReadMessageNum(unReadMessageNum);
        data.setUnReadNewFriendNum(unreadFriends);
    }

    // Static, so it reaches the activity only through the reference kept by BaseTask, not through
    // an implicit outer-class pointer.
    private static class LoginAccountTask extends BaseActivity.BaseTask {
        private Account mAccount;

        public LoginAccountTask(Account account, int requestCode, LoginActivity ref) {
            super(requestCode, ref);
            mAccount = account;
        }

        @Override
        protected Object executeTask(){
            return updateAccountCounts();
        }

        protected Account updateAccountCounts() {
            ((LoginActivity) getRef()).updateUnreadCounts(mAccount);
            return mAccount;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Case 0 carries the Account returned by LoginAccountTask, which was created with request
        // code 0.
        switch (msg.what) {
            case 0:
                Account account = (Account) msg.obj;
                finishLogin(account);
                break;
        }
    }

    // Marks the user logged in and posts a LoginEvent carrying the uid and targetIntent. The
    // target is started only if it names a component, and the screen then closes with a slide-down
    // animation.
    private void finishLogin(Account account) {
        PlayerPreferences.setLoggedIn(true);
        LoginEvent mLoginEvent = LoginEvent.create(loginOperatorType, targetIntent);
        mLoginEvent.uid = account.getUid();
        EventBus.getDefault().post(mLoginEvent);

        if (targetIntent != null && targetIntent.getComponent() != null) {
            startActivity(targetIntent);
        }
        finish();
        overridePendingTransition(R.anim.slide_top_in,R.anim.slide_bottom_out);
    }

    // Hides the progress dialog and shows the message as a toast; the no-network text and any
    // other message both end up toasted.
    private void showLoginError(String msg) {
        hideProcessingDialog();
        if (noNetWorkTips.equals(msg)) {
            ToastUtil.show(getApplicationContext(), noNetWorkTips);
        } else {
            ToastUtil.show(getApplicationContext(), msg);
        }

    }
    @SuppressWarnings("UnusedParameters")
    final void handleLoginFailure(int reqCode, String msg) {
        hideProcessingDialog();
        if (noNetWorkTips.equals(msg)) {
            ToastUtil.show(getApplicationContext(), msg);
        } else {
            // 密码错误三次提示
            if (msg.equals("帐号或密码错误")
                    && (firstErrorTime == 0 || (TimeUtil.nowSeconds() - firstErrorTime <= 60 * 10))) {
                firstErrorTime = TimeUtil.nowSeconds();
                passwordErrorCount++;
                if (passwordErrorCount == 3) {
                    showCommonDialog(getString(R.string.hint_input_pass_error), null, null, null, getString(R.string.findback), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            LoginForgotActivity.launch(LoginActivity.this, from);
                        }
                    });
                    firstErrorTime = 0;
                    passwordErrorCount = 0;
                }
                else{
                    ToastUtil.show(getApplicationContext(), msg);
                }

            } else {
                ToastUtil.show(getApplicationContext(), msg);
            }

        }
    }

    @Override
    public void handleOnSaveInstanceState(Bundle outState) {

    }
    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void handleForeground() {

    }

    @Override
    protected void handleBackground() {

    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 255 is the request code startRegister uses; a successful registration finishes login
            // with the account already in AppContext.
            case 255:
                if (resultCode == RESULT_OK) {
                    finishLogin(AppContext.getInstance().getAccount());
                }
                break;
        }
        super.handleOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void startTrace() {

    }

    @Override
    protected void pauseTrace() {

    }
}
