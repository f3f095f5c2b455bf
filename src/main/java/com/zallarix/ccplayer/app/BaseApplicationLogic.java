package com.zallarix.ccplayer.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.zallarix.ccplayer.prefs.PlayerPreferences;
import com.zallarix.ccplayer.push.AppPushEventHandler;
import com.zallarix.ccplayer.servicemodules.ScreenshotObserver;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.me.activities.AlertActivity;
import com.zallarix.ccplayer.servicemodules.multiprocess.ServiceManager;
import com.zallarix.ccplayer.servicemodules.userbehavior.AnalyticsManager;
import com.zallarix.ccplayer.settings.PrefStore;
import com.zallarix.lib.storage.StoragePaths;
import com.zallarix.util.LogUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.SimpleResponse;
import com.lzy.okgo.OkGo;
import com.zallarix.pushservice.sdk.ZallarixPushProxy;
import com.zallarix.util.ConfigHelper;
import com.lzy.okserver.download.DownloadService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * What AppContext does: the start of the process and the process-wide state (device code,
 * channel, the activity on top, the logout and shake flags). onCreate starts the app's managers in
 * order: logging, the database schema, the account, the global EventBus subscriber, the
 * foreground counter, the task pool, the config (asset config.json and the cached server config),
 * the kept analytics tasks, the image loader, the push binding, and the link to MessengerService.
 */
public class BaseApplicationLogic {

    private static final String TAG = "BaseApplicationLogic";

    private static final String DEVICE_STORE = "com.zallarix.ccplayer.Device";
    private static final String KEY_DEVICE_CODE = "deviceCode";
    private static final String KEY_WX_LOGIN_CODE = "WXLoginCode";
    private static final String DEFAULT_CHANNEL = "official";

    private final AppContext mApp;

    private long mStartTime;

    private long mInitCustomTime;

    private String mChannel = DEFAULT_CHANNEL;

    private String mDeviceCode;

    private volatile boolean mNeedLogout;

    private int mShakeFeedbackEnabled;

    private WeakReference<Activity> mCurrentActivity = new WeakReference<Activity>(null);

    private ScreenshotObserver mScreenshotObserver;

    public BaseApplicationLogic(AppContext app) {
        mApp = app;
    }

    public void onCreate() {
        mStartTime = System.currentTimeMillis();
        mApp.registerActivityLifecycleCallbacks(new CurrentActivityTracker());
        initDeviceCode();
        boolean mainProcess = isAppMainProcess(mApp);
        if (mainProcess) {
            LogUtil.initLogger();
        }
        OkGo.init(mApp);
        AppManager.init();
        AccountManager.getInstance().initAccount();
        AppConfigManager.getInstance().loadConfig();
        ConfigHelper.getInstance().parseConfig();
        if (mainProcess) {
            CommonEventBusManager.init();
            BackgroundAndForegroundManager.init();
            TaskManager.getInstance();
            // the screen-time tasks kept from the last run, and today's app-time task
            AnalyticsManager.loadTasks();
            initImageLoader();
            ZallarixPushProxy.bindPushService(AppPushEventHandler.class, mApp, false);
        }
        ServiceManager.getInstance().connect();
        mInitCustomTime = System.currentTimeMillis() - mStartTime;
        if (LogUtil.isLoggable()) {
            LogUtil.logInfo(TAG, "start-up took " + mInitCustomTime + " ms");
        }
    }

    private void initImageLoader() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(mApp));
        }
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getInitCustomTime() {
        return mInitCustomTime;
    }

    public String getChannel() {
        return mChannel;
    }

    public void setChannel(String channel) {
        mChannel = TextUtils.isEmpty(channel) ? DEFAULT_CHANNEL : channel;
    }

    // ---------------------- Account ----------------------

    public Account getAccount() {
        return AccountManager.getInstance().getAccount();
    }

    public void setAccount(Account account) {
        AccountManager.getInstance().setAccount(account);
    }

    /**
     * The uid of the account, 0 while there is none.
     */
    public int getAccountUid() {
        Account account = getAccount();
        return account == null ? 0 : account.getUid();
    }

    // ---------------------- Device ----------------------

    /**
     * A code made once per install and kept, which the server knows the device by.
     */
    public void initDeviceCode() {
        PrefStore store = new PrefStore(mApp, DEVICE_STORE);
        String code = store.getString(KEY_DEVICE_CODE);
        if (TextUtils.isEmpty(code)) {
            code = UUID.randomUUID().toString().replace("-", "");
            store.putString(KEY_DEVICE_CODE, code);
        }
        mDeviceCode = code;
    }

    public String getDeviceCode() {
        if (mDeviceCode == null) {
            initDeviceCode();
        }
        return mDeviceCode;
    }

    // ---------------------- Logout ----------------------

    public boolean isNeedLogout() {
        return mNeedLogout;
    }

    public void setNeedLogout(boolean needLogout) {
        mNeedLogout = needLogout;
    }

    /**
     * The server ended the session: the offline alert is shown once (it marks the logout pending
     * and logs out on confirm); further replies saying the same are ignored meanwhile.
     */
    public static void reLogin(AppContext app, SimpleResponse response) {
        if (app == null || app.isNeedLogout()) {
            return;
        }
        String message = response != null && !TextUtils.isEmpty(response.getDesc())
                ? response.getDesc() : app.getString(R.string.offline_notice_message);
        AlertActivity.start(app, true, app.getString(R.string.offline_notice_title), message);
    }

    // ---------------------- Tasks and process ----------------------

    public void executeTask(Context context, Runnable runnable) {
        TaskManager.getInstance().executeTask(context, runnable);
    }

    /**
     * Leaves the app: the open screens finish, the service link and the task pool end.
     */
    public void quit() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.finishAffinity();
        }
        ServiceManager.getInstance().disconnect();
        TaskManager.getInstance().quit();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (LogUtil.isLoggable()) {
            LogUtil.logInfo(TAG, "onConfigurationChanged " + newConfig);
        }
    }

    public void onTerminate() {
        ServiceManager.getInstance().disconnect();
        TaskManager.getInstance().quit();
    }

    public void onTrimMemory(int level) {
        if (level >= android.content.ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            onLowMemory();
        }
    }

    public void onLowMemory() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader.isInited()) {
            imageLoader.clearMemoryCache();
        }
    }

    public Calendar getCalendar() {
        return Calendar.getInstance();
    }

    // ---------------------- WeChat ----------------------

    /**
     * The code of the last WeChat sign-in; kept where WXEntryActivity stores it and the login
     * screen reads it.
     */
    public String getWxLoginCode() {
        return PlayerPreferences.getString(KEY_WX_LOGIN_CODE, "");
    }

    public void setWxLoginCode(String code) {
        PlayerPreferences.putString(KEY_WX_LOGIN_CODE, code);
    }

    // ---------------------- Activities ----------------------

    public Activity getCurrentActivity() {
        return mCurrentActivity.get();
    }

    private final class CurrentActivityTracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mCurrentActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            mCurrentActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (mCurrentActivity.get() == activity) {
                mCurrentActivity.clear();
            }
        }
    }

    public static boolean isAppMainProcess(Context context) {
        return TextUtils.equals(getAppNameByPID(context, android.os.Process.myPid()), context.getPackageName());
    }

    /**
     * The name of the process with the pid; the package name when the system does not say.
     */
    public static String getAppNameByPID(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return context.getPackageName();
    }

    // ---------------------- Downloads, screenshots, shake ----------------------

    /**
     * Points the download manager at the app's download folder.
     */
    public void initDownloadManager() {
        File folder = new File(StoragePaths.getStorageRoot(), "download");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        DownloadService.getDownloadManager().setTargetFolder(folder.getAbsolutePath());
    }

    /**
     * The screenshot watch the app keeps, null while none is stored: Home then creates and starts
     * its own.
     */
    public ScreenshotObserver getScreenshotHelper() {
        return mScreenshotObserver;
    }

    public boolean isShakeFeedbackEnabled() {
        return mShakeFeedbackEnabled != 0;
    }

    public void setShakeFeedbackEnabled(int shakeFeedbackEnabled) {
        mShakeFeedbackEnabled = shakeFeedbackEnabled;
    }
}
