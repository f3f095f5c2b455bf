/*
 * Application subclass that stores itself in a static field and forwards most app-wide state and
 * lifecycle events to a BaseApplicationLogic. MessengerService creates that logic object in
 * onCreate. getInstance and getContext return null until onCreate has run, and most instance
 * methods dereference mBaseApplicationLogic, so call them only after onCreate. The React Native
 * holder is set up only when the app config enables it; otherwise getReactContext and
 * getReactInstanceManager query a holder that was never set up.
 */
package com.zallarix.ccplayer.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.zallarix.ccplayer.servicemodules.ScreenshotObserver;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.multiprocess.MessengerService;
import com.zallarix.ccplayer.servicemodules.rn.ReactInstanceHolder;
import com.zallarix.lib.storage.StoragePaths;
import com.zallarix.util.LogUtil;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.lzy.okcallback.SimpleResponse;

import java.util.Calendar;

/**
 * Description:应用的入口
 */
public class AppContext extends Application {
    public static final String TAG = "AppContext";

    /**
     * Assigned in onCreate and null before then; onTrimMemory and onLowMemory are the only methods
     * that check for that.
     */
    private BaseApplicationLogic mBaseApplicationLogic;
    /**
     * Built along with the object, but set up only in onCreate and only when RN is enabled.
     */
    private ReactInstanceHolder mReactLogic = new ReactInstanceHolder();

    public long getStartTime() {
        return mBaseApplicationLogic.getStartTime();
    }

    public long getInitCustomTime() {
        return mBaseApplicationLogic.getInitCustomTime();
    }

    public String getChannel() {
        return mBaseApplicationLogic.getChannel();
    }

    public void setChannel(String channel) {
        mBaseApplicationLogic.setChannel(channel);
    }

    public String getDeviceCode() {
        return mBaseApplicationLogic.getDeviceCode();
    }

    public boolean isNeedLogout() {
        return mBaseApplicationLogic.isNeedLogout();
    }

    public void setNeedLogout(boolean needLogout) {
        mBaseApplicationLogic.setNeedLogout(needLogout);
    }

    public static AppContext getInstance() {
        return sInstance;
    }

    private static AppContext sInstance;

    public static Context getContext() {
        return sInstance;
    }

    /**
     * The folder of the Mars log files.
     */
    public static String getLogPath() {
        return StoragePaths.getLogDir();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before classes from secondary dex files are loaded;
        // on older Android versions the app cannot start otherwise.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static instance is published before the logic object is created, so code run during
        // that creation can already reach getInstance().
        sInstance = this;
        mBaseApplicationLogic = MessengerService.createBaseApplicationLogic(this);
        mBaseApplicationLogic.onCreate();

        if (LogUtil.isLoggable()) {
            // Logs the pid and process name because Application.onCreate runs once in every
            // process of the app.
            LogUtil.logInfo(TAG, "onCreate pid = " + android.os.Process.myPid() + " packageName = " + getAppNameByPID(this, android.os.Process.myPid()));
        }

        if (AppConfigManager.getInstance().isUseRn()) {
            mReactLogic.setup(this);
        }
    }

    /**
     * Has no effect before onCreate, and appInit has an empty body.
     */
    public static void init() {
        if (getInstance() != null) {
            getInstance().appInit();
        }
    }

    public static void reLogin(final SimpleResponse simpleResponse) {
        // Passes the instance through even when it is still null.
        BaseApplicationLogic.reLogin(getInstance(), simpleResponse);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mBaseApplicationLogic.onConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        mBaseApplicationLogic.onTerminate();
    }

    public void appInit() {

    }

    public void executeTask(Runnable runnable) {
        mBaseApplicationLogic.executeTask(this, runnable);
    }

    public void quit() {
        mBaseApplicationLogic.quit();
    }

    /**
     * 获取用户信息
     */
    public Account getAccount() {
        return mBaseApplicationLogic.getAccount();
    }

    public Account.RedPointManage getRedPointManage() {
        // Requires a loaded account; a null account throws NullPointerException.
        return mBaseApplicationLogic.getAccount().getRedPointManage();
    }

    public void setAccount(Account account) {
        mBaseApplicationLogic.setAccount(account);
    }

    public int getAccountUid() {
        return mBaseApplicationLogic.getAccountUid();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // This check covers a call that arrives before onCreate has assigned the logic object.
        if (mBaseApplicationLogic != null) {
            mBaseApplicationLogic.onTrimMemory(level);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mBaseApplicationLogic != null) {
            mBaseApplicationLogic.onLowMemory();
        }
    }

    public static int getAppId() {
        // Fixed app id 1, which uploadVoice sends as the appid field.
        return 1;
    }

    public Calendar getCalendar() {
        return mBaseApplicationLogic.getCalendar();
    }

    public String getWxLoginCode() {
        return mBaseApplicationLogic.getWxLoginCode();
    }

    public void setWxLoginCode(String code) {
        mBaseApplicationLogic.setWxLoginCode(code);
    }

    public Activity getCurrentActivity() {
        return mBaseApplicationLogic.getCurrentActivity();
    }

    public void initDeviceCode() {
        mBaseApplicationLogic.initDeviceCode();
    }

    public boolean isAppMainProcess() {
        return BaseApplicationLogic.isAppMainProcess(this);
    }

    public static String getAppNameByPID(Context ctx, int pid) {
        return BaseApplicationLogic.getAppNameByPID(ctx, pid);
    }

    public void initDownloadManager() {
        mBaseApplicationLogic.initDownloadManager();
    }

    public ScreenshotObserver getScreenshotHelper() {
        return mBaseApplicationLogic.getScreenshotHelper();
    }

    public boolean isShakeFeedbackEnabled() {
        return mBaseApplicationLogic.isShakeFeedbackEnabled();
    }

    public void setShakeFeedbackEnabled(int shakeFeedbackEnabled) {
        mBaseApplicationLogic.setShakeFeedbackEnabled(shakeFeedbackEnabled);
    }

    public ReactContext getReactContext() {
        // Returns whatever the holder has, even when setup was skipped.
        return mReactLogic.getReactContext();
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactLogic.getInstanceManager();
    }
}
