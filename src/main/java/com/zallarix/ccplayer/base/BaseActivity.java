/*
 * Base screen that app activities extend, giving them shared lifecycle handling, dialogs,
 * background-task delivery and slide transitions. Dialog calls all go through one DialogProxy that
 * is built on first use. Either setContentView overload starts a fixed setup run: intent data,
 * handler, findView, bindData, setListener, then status bar; subclasses override those hooks.
 * Lifecycle callbacks drive analytics timing, foreground and background reports, network-observer
 * and shake-sensor registration, and finish and onDestroy cancel OkGo requests tagged with this
 * instance's UUID. TaskRunnable runs work and posts its result as a Message to a provider's
 * handler unless the receiving screen is gone or finishing.
 */
package com.zallarix.ccplayer.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.BackgroundAndForegroundManager;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.me.models.ScoreDetail;
import com.zallarix.ccplayer.servicemodules.setting2.SettingDialog;
import com.zallarix.ccplayer.servicemodules.userbehavior.AnalyticsManager;
import com.zallarix.lib.network.api.NetStateChangeReceiver;
import com.zallarix.lib.network.api.NetStateListener;
import com.zallarix.lib.network.api.NetworkType;
import com.zallarix.lib.permission.PermissionChecker;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AnalyticsUtil;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.CustomDialog;
import com.zallarix.util.GuideUtil;
import com.zallarix.util.HandlerHolder;
import com.zallarix.util.LogUtil;
import com.zallarix.util.TimeFormatter;
import com.zallarix.widget.dialog.BottomDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.jaeger.library.StatusBarUtil;
import com.cyrovel.youxin.R;
import com.lzy.okgo.OkGo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Implements the click, long-click and item-click listeners so subclasses can pass this to their
 * views and override the handleOn… hooks instead.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, View.OnLongClickListener,
        AdapterView.OnItemClickListener,BanChecker.BanDialogHost,NetStateListener,OkGo.TagOwner {

    /**
     * Log tag shared by lifecycle logs, swallowed throwables and the static task classes below.
     */
    public static final String COMMON_TAG = "HomeActivity";

    private static final String TAG = "BaseActivity";

    /**
     * Starts empty and is replaced in getIntentData by the launching intent's "params" extra, so
     * it is null when that extra is absent.
     */
    protected HashMap<String , String> mParamsMap = new HashMap<>();

    protected PermissionChecker mPermissionHelper = null;

    /**
     * Read only through getDialogProxy, which fills it lazily.
     */
    private DialogProxy mDialogProxy;

    /**
     * Set by createHandler during setup or by getHandler, and destroyed in onDestroy.
     */
    public HandlerHolder mHandler;

    public String noNetWorkTips;

    /**
     * Random per instance and used as the OkGo request tag, so finish and onDestroy cancel only
     * this screen's requests.
     */
    private String mUUID;

    /**
     * Set on resume and subtracted from the pause time to give the visible duration reported to
     * analytics.
     */
    private int startTime;

    public boolean mIsActivityInit;

    /**
     * Carries no extras; when context is a BaseActivity, its startActivity override also plays the
     * slide-in animation.
     */
    public static void startToMe(Context context, Class clazz) {
        Intent intent= new Intent(context,clazz);
        context.startActivity(intent);
    }

    /**
     * Builds the proxy on first use, wires a DialogListener bound to this activity, then caches
     * it, so every dialog method shares one proxy and its state.
     */
    private DialogProxy getDialogProxy() {
        DialogProxy result = mDialogProxy;
        if (result == null) {
            result = new DialogProxy(BaseActivity.this);
            result.setDialogListener(new DialogListener(BaseActivity.this));
            mDialogProxy = result;
        }

        return result;
    }

    public Dialog getDialog(View view) {
        return getDialogProxy().getDialog(view);
    }

    /**
     * Default closes the dialog; subclasses override this to react to dismissal.
     */
    protected void onDismiss(DialogInterface dialog) {
        dialog.dismiss();;
    }

    public boolean isCanDo() {
        return getDialogProxy().isCanDo();
    }

    public void setCanDo(boolean isCanDo) {
        getDialogProxy().setCanDo(isCanDo);
    }

    @Override
    public void setDialog(Dialog dialog) {
        getDialogProxy().setDialog(dialog);
    }

    public void showDialog() {
        getDialogProxy().showDialog();
    }

    public void showMediaMiddleDialog(AdapterView.OnItemClickListener selectListener) {
        getDialogProxy().showMediaMiddleDialog(selectListener);
    }

    public void showMiddleDialog(ArrayList<String> items,AdapterView.OnItemClickListener selectListener) {
        getDialogProxy().showMiddleDialog(items, selectListener);
    }

    public void showMiddleDialog(String[] items,AdapterView.OnItemClickListener selectListener) {
        getDialogProxy().showMiddleDialog(items, selectListener);
    }

    public void showMiddleDialog(String[] items, DialogInterface.OnClickListener selectListener) {
        getDialogProxy().showMiddleDialog(items, selectListener);
    }

    public void showCommonDialog(String title) {
        getDialogProxy().showCommonDialog(title);
    }

    /**
     * Told which button of a confirm dialog was pressed; the dialog then closes.
     */
    public interface CommonDialogCallback {
        void onPositiveBtnClicked(Object obj);

        void onNegativeBtnClicked(Object obj);

        void onNeutralClicked(Object obj);
    }

    /**
     * Adapts the widget's two-button listener: each button dismisses the dialog and then forwards
     * the dialog as obj, so onNeutralClicked is not called through this overload.
     */
    public void showCommonDialog(String title, final CommonDialogCallback callback) {
        getDialogProxy().showCommonDialog(title, new com.zallarix.widget.CommonDialog.CommonDialogClickListener() {
            @Override
            public void onPositiveBtnClicked(com.zallarix.widget.CommonDialog dialog) {
                // Dismissing first means the dialog is closed even if the callback throws.
                dialog.dismiss();
                callback.onPositiveBtnClicked(dialog);
            }

            @Override
            public void onNegativeBtnClicked(com.zallarix.widget.CommonDialog dialog) {
                dialog.dismiss();
                callback.onNegativeBtnClicked(dialog);
            }
        });
    }

    public void showCommonDialog(String title, View.OnClickListener affirmListener) {
        getDialogProxy().showCommonDialog(title, affirmListener);
    }

    public void showCommonDialog(String title, String message,View.OnClickListener affirmListener) {
        getDialogProxy().showCommonDialog(title, message, affirmListener);
    }

    public void showCommonDialog(String title, View.OnClickListener affirmListener, View.OnClickListener cancleListener) {
        getDialogProxy().showCommonDialog(title, affirmListener, cancleListener);
    }

    public void showCommonDialog(String title, String message,View.OnClickListener affirmListener,
                                 View.OnClickListener cancleListener) {
        getDialogProxy().showCommonDialog(title, message, affirmListener, cancleListener);
    }

    public void showCommonDialog(String title, String message, String hint,
                                 View.OnClickListener affirmListener, String newSubmitContent,
                                 View.OnClickListener cancleListener) {
        getDialogProxy().showCommonDialog(title, message, hint, affirmListener, newSubmitContent, cancleListener);
    }

    public void showCommonDialog(String title, String message, String hint,
                                 View.OnClickListener affirmListener, String newSubmitContent,
                                 View.OnClickListener cancleListener, DialogInterface.OnCancelListener onCancelListener) {
        getDialogProxy().showCommonDialog(title, message, hint, affirmListener, newSubmitContent, cancleListener, onCancelListener);
    }

    public void showCommonDialog(String title, String message, String leftText,
                                 DialogInterface.OnClickListener leftListener, String rightText,
                                 DialogInterface.OnClickListener rightListener) {
        getDialogProxy().showCommonDialog(title, message, leftText, leftListener, rightText, rightListener);
    }

    public void showCommonDialog(String title, String message, String leftText, Runnable leftAction,
                                 String rightText, Runnable rightAction) {
        getDialogProxy().showCommonDialog(title, message, leftText, leftAction, rightText, rightAction);
    }

    public void showCommonDialog(String title, String message, String leftText,
                                 CustomDialog.OnDialogClickListener leftListener, String rightText,
                                 CustomDialog.OnDialogClickListener rightListener) {
        getDialogProxy().showCommonDialog(title, message, leftText, leftListener, rightText, rightListener);
    }

    public void dismissDialog() {
        getDialogProxy().dismissDialog();
    }

    /**
     * Shortcut that centres the view; use the two-argument form for another Gravity.
     */
    public void showDialog(View view) {
        showDialog(view,Gravity.CENTER);
    }

    public void showDialog(View view,int location) {
        getDialogProxy().showDialog(view,location);
    }
    public void showProcessingDialog() {
        getDialogProxy().showProcessingDialog();
    }

    public void showProcessingDialogNotTranspatent(){
        // Uses the shared "please wait" text and two false flags, unlike the one-argument form
        // that lets the proxy pick its text.
        getDialogProxy().showProcessingDialog(AppInfoUtil.getStringSafe(R.string.please_wait), false, false);
    }

    public void showProcessingDialog(String message) {
        getDialogProxy().showProcessingDialog(message);
    }

    public void showProcessingDialog(boolean cancel) {
        getDialogProxy().showProcessingDialog(cancel);
    }


    public void showProcessingDialog(String message,boolean cancelable) {
        getDialogProxy().showProcessingDialog(message,cancelable);
    }

    public void showProcessingDialog2(String message,boolean cancelable){
        getDialogProxy().showProcessingDialog2(message,cancelable);
    }

    public void showConfirmDialog(String title, String message, DialogInterface.OnClickListener affirmListener) {
        getDialogProxy().showConfirmDialog(title, message, affirmListener);
    }

    public void showProcessingDialog2(boolean cancelable) {
        // Same "please wait" text as above, routed through the second processing-dialog style with
        // the caller's cancel flag.
        getDialogProxy().showProcessingDialog2(AppInfoUtil.getStringSafe(R.string.please_wait), cancelable);
    }

    public void hideProcessingDialog() {
        getDialogProxy().hideProcessingDialog();
    }

    public void showSignInDialog(ScoreDetail ra){
        getDialogProxy().showSignInDialog(ra);
    }

    public void showBottomDialog(List<BottomDialog.BottomDialogItem> stringList, AdapterView.OnItemClickListener onItemClickListener) {
        getDialogProxy().showBottomDialog(stringList, onItemClickListener);
    }

    public void showBottomDialog(String[] items,AdapterView.OnItemClickListener onItemClickListener) {
        getDialogProxy().showBottomDialog(items,onItemClickListener);
    }

    /**
     * Final so every screen reports the proxy's own state.
     */
    public final boolean isDialogShowing(){
        return getDialogProxy().isDialogShowing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mIsActivityInit=true;
        // Window features must be requested before any content is added, so this runs ahead of
        // super.onCreate and any subclass setContentView.
        requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        super.onCreate(savedInstanceState);
        // A new id on every creation, including recreation after rotation, so a recreated screen
        // does not share the old instance's request tag.
        mUUID= UUID.randomUUID().toString();
        setWindowFormat();
        setActivityBackground();

        ScreenUtils.getStatusBarHeight(BaseActivity.this);

        // Read once here; later language changes do not refresh it until the activity is
        // recreated.
        noNetWorkTips = AppInfoUtil.getStringSafe(R.string.net_error_tips);

        if (LogUtil.isLoggable()) {
            LogUtil.logInfo(COMMON_TAG, getClassSimpleName() + " onCreate savedInstanceState = " + savedInstanceState);
        }
    }


    /**
     * Overridable; RGBA_8888 gives eight bits per channel to the window surface.
     */
    protected void setWindowFormat() {
        final Window window = getWindow();
        window.setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (LogUtil.isLoggable()) {
            LogUtil.logInfo(COMMON_TAG, getClassSimpleName() + " onRestart ");
        }
    }

    protected void setStatusBar(){
        // Takes the bar colour from app configuration, so every screen matches the configured
        // navigation colour.
        setStatusBar(AppConfigManager.getInstance().getNavigationBgColor());
    }

    public void setStatusBar(int color){
        // The third argument is the alpha (0–255) of the dark overlay StatusBarUtil draws over the
        // colour: 0 on API 23 and up, where setDartStatusBar asks for dark icons, and 102 (about
        // 40%) below, where icons stay white.
        StatusBarUtil.setColor(this, color, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 0 : 102);
    }

    protected void setActivityBackground() {
        final Window window = getWindow();
        // Window background set before content inflates, so the bg_color shows during inflation
        // and transitions.
        window.setBackgroundDrawableResource(R.color.bg_color);
    }

    @Override
    public void setContentView(View view) {
        // Running the setup after super means findView sees the inflated layout; a screen that
        // never calls setContentView never runs the setup.
        super.setContentView(view);
        packageCommonMethod();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        packageCommonMethod();
    }

    /**
     * In debug builds errors from the setup run propagate; otherwise any Throwable is logged and
     * dropped, and the steps after the failing one are skipped.
     */
    private void packageCommonMethod() {
        if (LogUtil.isLoggable()) {
            LogUtil.logInfo(COMMON_TAG, getClassSimpleName() + " packageCommonMethod ");
        }

        if (LogUtil.isDebug()) {
            packageCommonMethodInner();
        } else {
            try {
                packageCommonMethodInner();
            } catch (Throwable tr) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable(COMMON_TAG, tr);
                }
            }
        }
    }

    private void packageCommonMethodInner() {
        // 取出来数据
        getIntentData(getIntent());

        // The handler exists before findView and bindData, so tasks started there can post
        // results.
        createHandler();

        findView();

        // Base bindData creates the shake helper, so an override that skips super leaves the shake
        // feature off on that screen.
        bindData();

        setListener();

        // Runs last so a subclass can change the colour in its own setup without being overwritten
        // by a later base call.
        setDartStatusBar();
    }

    /**
     * On API 23 and up, setSystemUiVisibility replaces all visibility flags with LIGHT_STATUS_BAR
     * (dark icons), then the bar is coloured.
     */
    public void setDartStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setStatusBar();
    }

    @Override
    public void finish() {
        super.finish();

        // overridePendingTransition takes effect only right after finish or startActivity, so the
        // reverse slide must follow super.finish.
        backAnim();


        dismissDialog();
        OkGo.getInstance().cancelTag((Object) getOkGoTag());//取消当前页面所在的所有网络请求

        if (LogUtil.isLoggable()) {
            LogUtil.logInfo(COMMON_TAG, getClassSimpleName() + " finish ");
        }
    }

    protected void findView() {
        if (LogUtil.isDebug()) {
            LogUtil.logInfo(COMMON_TAG, getClassSimpleName() + " findView ");
        }
    }

    protected void bindData() {
        if (LogUtil.isDebug()) {
            LogUtil.logInfo(COMMON_TAG, getClassSimpleName() + " bindData ");
        }
        // Created here rather than in onCreate, so registration in onResume only works after the
        // setup run has reached bindData.
        mShakeHelper = new SettingDialog(BaseActivity.this);
    }

    protected void setListener() {
        if (LogUtil.isDebug()) {
            LogUtil.logInfo(COMMON_TAG, getClassSimpleName() + " setListener ");
        }
    }

    @SuppressWarnings("unchecked")
    protected void getIntentData(Intent intent) {
        // Unchecked cast of the "params" extra; a missing extra yields null and replaces the empty
        // map.
        mParamsMap = (HashMap<String , String>) intent.getSerializableExtra("params");
    }

    public Context getContext() {
        // Returns the activity itself, giving screens and fragments one context accessor.
        return this;
    }

    protected String[] getStringArray(int id) {
        return getResources().getStringArray(id);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start reports foreground to the shared manager, paired with handleBackground in
        // onStop.
        handleForeground();
        if (LogUtil.isLoggable()) {
            LogUtil.logInfo(COMMON_TAG, getClassSimpleName() + " onStart ");
        }
    }

    /**
     * Protected so a screen can change or skip the foreground report.
     */
    protected void handleForeground() {
        BackgroundAndForegroundManager.getInstance().handleForeground();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics timing starts on every resume and ends on every pause, so each visible stretch
        // is measured separately.
        startTrace();
        AnalyticsManager.startTask("task_app_time");
        if (LogUtil.isLoggable()) {
            LogUtil.logInfo(COMMON_TAG, getClassSimpleName() + " onResume ");
        }

        // Network observer lives from onResume to onStop, so a paused but still visible screen
        // keeps getting network events.
        if (needRegisterNetworkChangeListener()) {
            //注册网络状态变化监听器
            NetStateChangeReceiver.registerObserver(this);
        }

        //注册重力监听
       registerSensorEvenListener();


    }

    /**
     * Mirrors onResume: ends page timing, pauses the app-time task and releases the shake sensor.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pauseTrace();
        AnalyticsManager.pauseTask("task_app_time");
        if (LogUtil.isLoggable()) {
            LogUtil.logInfo(COMMON_TAG, getClassSimpleName() + " onPause ");
        }
        unregisterSensorEvenListener();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with handleForeground from onStart.
        handleBackground();
        if (LogUtil.isLoggable()) {
            LogUtil.logInfo(COMMON_TAG, getClassSimpleName() + " onStop ");
        }
        if (needRegisterNetworkChangeListener()) {
            //注销网络状态变化监听器
            NetStateChangeReceiver.unregisterObserver(this);
        }
        // Sensor released again here as well as in onPause; the helper null check makes the call
        // harmless before bindData.
        unregisterSensorEvenListener();
    }

    protected void handleBackground() {
        BackgroundAndForegroundManager.getInstance().handleBackground();
    }

    @Override
    protected void onDestroy() {
        // The permission helper is owned by this activity once set and is released here.
        if(mPermissionHelper != null){
            mPermissionHelper.release();
        }
        // Handler torn down before super.onDestroy, ahead of the remaining cleanup.
        destroyHandler();
        super.onDestroy();

        if (LogUtil.isLoggable()) {
            LogUtil.logInfo(COMMON_TAG, getClassSimpleName() + " onDestroy ");
        }
        dismissDialog();
        // ImmersionBar state for this activity is cleared so it does not outlive the screen.
        ImmersionBar.with(this).destroy();
        OkGo.getInstance().cancelTag((Object) getOkGoTag());//取消当前页面所在的所有网络请求

        // Guides are dismissed app-wide, not only those opened by this screen.
        GuideUtil.dismissAllGuides();


    }

    /**
     * Uses the runtime class, so for a subclass named SearchActivity logs and the default
     * analytics title read "SearchActivity".
     */
    public String getClassSimpleName() {
        Class<?> activityClass = getClass();
        return activityClass.getSimpleName();
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Same debug-or-catch pattern as the setup run; the framework restore runs inside the
        // inner method so its failures are caught too.
        if (LogUtil.isDebug()) {
            handleOnRestoreInstanceStateInner(savedInstanceState);
        } else {
            try {
                handleOnRestoreInstanceStateInner(savedInstanceState);
            } catch (Throwable tr) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable(COMMON_TAG, tr);
                }
            }
        }
        if (LogUtil.isDebug()) {
            LogUtil.logInfo(COMMON_TAG, getClassSimpleName() + " onRestoreInstanceState savedInstanceState = " + savedInstanceState);
        }
    }

    private void handleOnRestoreInstanceStateInner(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Subclass hook runs after the framework has restored view state.
        handleOnRestoreInstanceState(savedInstanceState);
        if (LogUtil.isDebug()) {
            LogUtil.logInfo(COMMON_TAG, getClassSimpleName() + " onRestoreInstanceState savedInstanceState = " + savedInstanceState);
        }
    }

    protected void handleOnRestoreInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Only Exception is caught here, unlike the Throwable used elsewhere, so Errors still
     * propagate in release builds.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (LogUtil.isDebug()) {
            super.onSaveInstanceState(outState);
            handleOnSaveInstanceStateInner(outState);
        } else {
            try {
                super.onSaveInstanceState(outState);
                handleOnSaveInstanceStateInner(outState);
            } catch (Exception e) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable(COMMON_TAG, e);
                }
            }
        }
        if (LogUtil.isDebug()) {
            LogUtil.logInfo(COMMON_TAG, getClassSimpleName() + " onSaveInstanceState outState = " + outState);
        }
    }

    private void handleOnSaveInstanceStateInner(Bundle outState) {
        handleOnSaveInstanceState(outState);
    }

    /**
     * Called after super, so subclass values are written after the framework's own state.
     */
    protected void handleOnSaveInstanceState(Bundle outState) {

    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every launch from this activity, by either overload, plays the right-to-left slide.
        openAnim();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        openAnim();
    }

    public void openAnim() {
        // An activity embedded in a parent cannot set its own transition, so the parent applies
        // it.
        Activity parent = getParent();
        if (parent != null) {
            parent.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else {
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }

    /**
     * Reverse of openAnim, used by finish so closing slides left to right.
     */
    public void backAnim() {
        Activity parent = getParent();
        if (parent != null) {
            parent.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        } else {
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Forwards the trim level so app-wide caches can respond.
        AppContext.getInstance().onTrimMemory(level);
        if (LogUtil.isDebug()) {
            LogUtil.logDebug(TAG, "BaseActivity onTrimMemory");
        }
    }


    /**
     * Split from the Inner method so a subclass can change when timing starts yet still call the
     * base behaviour.
     */
    protected void startTrace(){
        startTraceInner();
    }

    protected void startTraceInner() {
        AnalyticsUtil.onPageStart(this, getAnalyticsTitle());
        startTime= TimeFormatter.getCurrentTime();
    }

    protected void pauseTrace(){
        pauseTraceInner();
    }

    /**
     * Duration is end minus start; for example startTime 1000 and getNowTime 1030 give 30, sent
     * under getAnalyticsEventKey, which is empty unless overridden.
     */
    protected void pauseTraceInner() {
        AnalyticsUtil.onPageEnd(this, getAnalyticsTitle());
        int endTime=TimeFormatter.getNowTime();
        int time=endTime-startTime;
        AnalyticsUtil.onEventWithValue(this, getAnalyticsEventKey(), time, new String[0]);
    }

    /**
     * The helper set here is released in onDestroy.
     */
    public void setPermissionHelper(PermissionChecker mPermissionHelper) {
        this.mPermissionHelper = mPermissionHelper;
    }

    public PermissionChecker getPermissionHelper() {
        return mPermissionHelper;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if(LogUtil.isDebug()){
            LogUtil.logDebug(TAG, "onRequestPermissionsResult(): requestCode=" + requestCode + ", length=" + permissions.length);
        }

        // With no helper, or when the helper returns true, super also runs; a false return stops
        // the result at the helper.
        if(mPermissionHelper == null || mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults)){
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Same debug-or-catch wrapping as click handling.
        if (LogUtil.isDebug()) {
            handleOnActivityResultInner(requestCode, resultCode, data);
        } else {
            try {
                handleOnActivityResultInner(requestCode, resultCode, data);
            } catch (Throwable tr) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable(COMMON_TAG, tr);
                }
            }
        }
    }

    private void handleOnActivityResultInner(int requestCode, int resultCode, Intent data) {
        // Same rule as permissions: super runs unless a helper returns false.
        if(mPermissionHelper == null || mPermissionHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        // The subclass hook runs whatever the helper returned.
        handleOnActivityResult(requestCode, resultCode, data);
    }

    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {

    }

    protected void smoothSwitchScreen() {

    }

    // ---------------------- Handler Begin ----------------------

    public interface HandlerProvider {
        /**
         * Handler on which TaskRunnable posts its result message.
         */
        public Handler getHandler();
    }

    /**
     * A screen or fragment that a BaseActivity calls back; the screens mark themselves with it,
     * and pass themselves to their BaseTasks as the handler provider.
     */
    public interface ActivityCallback extends HandlerProvider {
    }

    /**
     * A fragment that its activity tells about itself; the fragments mark themselves with it.
     */
    public interface FragmentListener {
    }

    /**
     * A list fragment that follows the scroll state of its activity.
     */
    public interface ScrollStateCallback {
    }


    /**
     * Holds the provider weakly so a queued task does not keep a closed screen in memory; R is the
     * result type carried in Message.obj.
     */
    public static abstract class TaskRunnable<V extends HandlerProvider, R>
            implements Runnable{

        private int what;
        private WeakReference<V> ref;

        public V getRef() {
            return ref.get();
        }

        public TaskRunnable(int messageWhat, V handlerProvider) {
            this.what = messageWhat;
            ref = new WeakReference<V>(handlerProvider);
        }

        @Override
        public void run() {
            // Stays null when executeTask throws, so the handler then receives a message with obj
            // null.
            R result = null;
            try{
                try {
                    // Throwables are logged and swallowed; the finally block still publishes.
                    result = executeTask();

                }catch(Throwable tr){
                    if(LogUtil.isLoggable()) {
                        LogUtil.logThrowable(COMMON_TAG, tr);
                    }

                }

            }finally{

                // what == -1 表示不用发送Handler的情况
                if(what != -1){
                    publishResult(result);
                }
            }
        }

        /**
         * Runs on whatever thread calls run.
         */
        protected abstract R executeTask();

        /**
         * Drops the result when the provider has been collected, a fragment provider has no
         * activity, or the hosting activity is finishing.
         */
        void publishResult(R result) {


            if (ref.get() == null) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logInfo(COMMON_TAG, "GetDataRunnable ref = null");
                }
                return;
            } else {
                if (ref.get() instanceof BaseFragment) {
                    BaseFragment fragment = (BaseFragment) ref.get();
                    BaseActivity activity = (BaseActivity) fragment.getActivity();
                    if (activity == null) {
                        if (LogUtil.isLoggable()) {
                            LogUtil.logInfo(COMMON_TAG, "GetDataRunnable ref's activity = null");
                        }

                        return;
                    }
                    if (activity.isActivityFinish() == true) {
                        return;
                    }
                }
                // An Activity provider is cast to BaseActivity for the finish check.
                if (ref.get() instanceof Activity) {
                    BaseActivity activity = (BaseActivity) ref.get();
                    if (activity.isActivityFinish() == true) {
                        return;
                    }
                }
            }

            Message message = createMsg(result);

            getRef().getHandler().sendMessage(message);
        }

        Message createMsg(R result) {
            // Message.obtain reuses pooled messages; what identifies the task to the handler.
            Message message = Message.obtain();
            message.what = what;
            message.obj = result;
            return message;
        }


    }

    /**
     * The name some screens use for TaskRunnable: executeTask runs on the task pool, its result
     * reaches the provider's handler as the message what.
     */
    public static abstract class BaseTask<V extends HandlerProvider, R> extends TaskRunnable<V, R> {

        public BaseTask(int messageWhat, V handlerProvider) {
            super(messageWhat, handlerProvider);
        }
    }

    public void handleMessage(Message msg) {

    }

    private void createHandler() {
        // The handler holder is tied to this activity; getHandler rebuilds it if setup never ran.
        mHandler = new ActivityHandler(this);
    }

    public boolean isActivityFinish() {
        // Shared finish check that publishResult relies on before posting.
        return DialogProxy.isActivityFinish(this);
    }

    public Handler getHandler() {
        // Lazy so callers before or without the setup run still get a handler.
        if (mHandler == null) {
            createHandler();
        }
        return mHandler.getHandler();
    }

    private void destroyHandler() {
        if (mHandler != null) {
            mHandler.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // If the framework back handling throws, such as a fragment transaction after state save,
        // the error is logged and the screen is finished instead.
        try {
            super.onBackPressed();
        }catch (Exception e){
            if(LogUtil.isLoggable()){
                LogUtil.logThrowable(COMMON_TAG,e);
            }
            finish();
        }
    }

    public void handleFullScreen() {
        // Adds FLAG_FULLSCREEN below API 19 and clears it from API 19 up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    // ---------------------- Handler End ----------------------

    @Override
    public void onClick(View v) {
        // Debug builds let click errors crash; release builds log and drop them.
        if (LogUtil.isDebug()) {
            handleOnClick(v);
        } else {
            try {
                handleOnClick(v);
            } catch (Throwable e) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable(COMMON_TAG, e);
                }
            }
        }
    }

    protected void handleOnClick(View v) {
    }

    @Override
    public boolean onLongClick(View v) {
        if (LogUtil.isDebug()) {
            return handleOnLongClickListener(v);
        } else {
            try {
                return handleOnLongClickListener(v);
            } catch (Throwable tr) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable(COMMON_TAG, tr);
                }
            }
        }
        // Reached only after a caught throwable, so the long click counts as not consumed.
        return false;
    }

    protected boolean handleOnLongClickListener(View v) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same debug-or-catch pattern for list item clicks.
        if (LogUtil.isDebug()) {
            handleOnItemClickListener(parent, view, position, id);
        } else {
            try {
                handleOnItemClickListener(parent, view, position, id);
            } catch (Throwable tr) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable(COMMON_TAG, tr);
                }
            }
        }
    }

    protected void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {

    }

    // --------------------- Dispatch ---------------------

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only logs here; this runs only for changes the manifest declares as handled by the
        // activity.
        super.onConfigurationChanged(newConfig);

        if (LogUtil.isLoggable()) {
            LogUtil.logInfo(COMMON_TAG, getClassSimpleName() + " onConfigurationChanged " + newConfig.toString());
        }


    }

    /**
     * Return false to skip both registration in onResume and unregistration in onStop; both use
     * this check, so they stay paired when the value is constant.
     */
    protected boolean needRegisterNetworkChangeListener(){
        return true;
    }

    /**
     * Empty defaults so screens override only the network events they need.
     */
    @Override
    public void onNetConnected(NetworkType networkType) {
    }

    @Override
    public void onNetDisconnected() {
    }

    public  boolean checkUserPan () {
        // The activity acts as both context and ban dialog host; BanChecker's result is returned
        // unchanged.
        boolean isBandall=BanChecker.checkBan(this,this);
        return isBandall;
    }


    public String getAnalyticsTitle(){
        // Defaults to the subclass name; override for a fixed analytics page name.
        return getClassSimpleName();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before anything else, so every later resource or service
        // lookup goes through BaseContextWrapper.
        super.attachBaseContext(new BaseContextWrapper(this, newBase));
    }

    public String getAnalyticsEventKey(){
        // Empty by default; override to give the time event a key.
        return "";
    }

    @Override
    public String getOkGoTag() {
        // Tag OkGo uses to group this screen's requests for cancellation.
        return mUUID;
    }

    /**
     * After replacing the tag, requests started under the old tag are no longer cancelled by
     * finish or onDestroy.
     */
    public void setOkGoTag(String uuid){
        this.mUUID=uuid;
    }

    /**
     * Null until bindData runs; each use checks for null, so screens whose setup failed just lack
     * the shake feature.
     */
    private SettingDialog mShakeHelper;

    public void showShakeDialog(){
        if(mShakeHelper!=null){
            mShakeHelper.show();
        }
    }

    public void registerSensorEvenListener(){
        if(mShakeHelper!=null){
            mShakeHelper.registerSensorListener(this);
        }
    }

    public void unregisterSensorEvenListener(){
        if(mShakeHelper!=null){
            mShakeHelper.unregisterSensorListener(this);
        }
    }


    protected BaseFragment addFragment() {
        // Default container is the window content root.
        return addFragment(android.R.id.content);
    }

    protected BaseFragment addFragment(int res) {
        BaseFragment fragment = null;
        FragmentManager fm = getSupportFragmentManager();
        // The fixed tag allows one such fragment per activity; after recreation the
        // FragmentManager has already restored it, so it is reused rather than added twice.
        fragment = (BaseFragment) fm.findFragmentByTag("fragment");
        if (fragment == null) {
            fragment = createFragment();
            if (fragment != null) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(res, fragment, "fragment");
                // commitAllowingStateLoss avoids an exception when called after state was saved,
                // but that add may not survive a later restore.
                ft.commitAllowingStateLoss();
            } else {
                return null;
            }
        } else {
            // A restored fragment is handed to the subclass so it can re-link its references.
            setRestoreFragment(fragment);
        }
        return fragment;
    }

    protected BaseFragment createFragment() {
        // Default returns null, so addFragment adds nothing and returns null.
        return null;
    }

    protected void setRestoreFragment(BaseFragment baseFragment) {
    }

}
