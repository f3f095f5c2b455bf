/*
 * Push handler named "oppo" that claims the push only when a context and both credentials are
 * present and PushManager.isSupportPush reports support. It needs no runtime permissions, so the
 * base class calls handlePush directly. handlePush registers with PushManager using the stored key
 * and secret and a ZallarixOppoCallback, but only when running in the app's main process.
 */
package com.zallarix.pushservice.sdk.object;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.coloros.mcssdk.PushManager;
import com.zallarix.pushservice.sdk.ZallarixOppoCallback;
import com.zallarix.pushservice.sdk.misc.CCLog;

import java.util.List;

public class OppoPush extends IPushOpt {

    private static final String TAG = "OppoPush";

    /**
     * Comes from the builder's context and is used only by isSupported; handlePush uses the
     * context passed in with the parameter.
     */
    private Context mContext = null;
    private String mAppKey = null;
    private String mAppSecret = null;

    OppoPush(Context context, String appKey, String appSecret) {
        mContext = context;
        mAppKey = appKey;
        mAppSecret = appSecret;
    }

    @Override
    public String getName() {
        return "oppo";
    }

    @Override
    boolean isSupported() {
        if (mContext == null) {
            CCLog.w(TAG, "context should not be null");
            return false;
        }
        // TextUtils.isEmpty treats null and "" the same, so either missing value passes the push
        // down the chain.
        if (TextUtils.isEmpty(mAppKey) || TextUtils.isEmpty(mAppSecret)) {
            CCLog.w(TAG, "invalid appKey or appSecret");
            return false;
        }

        boolean isSupported = false;
        // An exception from the SDK check is logged and counted as unsupported, so the chain moves
        // on to the next handler.
        try {
            isSupported = PushManager.isSupportPush(mContext);
            if (!isSupported) {
                CCLog.w(TAG, "opush is not supported");
            }
        } catch (Exception e) {
            CCLog.w(TAG, "error while checking isSupportPush, error: " + e.getMessage());
        }
        return isSupported;
    }

    @Override
    String[] getPermissions() {
        // oppo无需动态申请权限
        return null;
    }

    @Override
    void handlePush(Context context, PushParam param) {
        // Processes other than the main one only log a warning and do not register.
        if (isMainProcess(context)) {
            PushManager.getInstance().register(context, mAppKey, mAppSecret, new ZallarixOppoCallback(context));
        } else {
            CCLog.w(TAG, "not running on main process.");
        }
    }


    /**
     * 是否主进程
     *
     * @return
     */
    static boolean isMainProcess(Context context) {
        String processName = null;

        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = activityManager
                    .getRunningAppProcesses();

            if (runningAppProcessInfos != null) {
                for (ActivityManager.RunningAppProcessInfo process : runningAppProcessInfos) {
                    if (process.pid == pid) {
                        processName = process.processName;
                    }
                }
            }
        } catch (Throwable log) {
        }

        if (TextUtils.equals(processName, context.getPackageName())) {
            return true;
        }
        return false;
    }
}
