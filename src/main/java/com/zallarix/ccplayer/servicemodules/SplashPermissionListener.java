/*
 * Handles the splash permission request: granting continues startup via doNext2, while denying
 * finishes the activity, notifies analytics and ends the process.
 */
package com.zallarix.ccplayer.servicemodules;

import com.zallarix.lib.permission.PermissionCallback;
import com.zallarix.util.AnalyticsUtil;
import com.zallarix.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

class SplashPermissionListener implements PermissionCallback
{
    final SplashActivity activity;

    SplashPermissionListener(SplashActivity splashactivity) {
        activity = splashactivity;
    }

    public void onPermissionDenied()
    {
        activity.finish();
        try
        {
            // Analytics errors are caught so the process is still killed.
            MobclickAgent.onKillProcess(activity);
        }
        catch (Throwable throwable)
        {
            if (LogUtil.isDebug())
            {
                LogUtil.logThrowable(AnalyticsUtil.TAG, throwable);
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        // Runs in case the process is still alive after killProcess.
        System.exit(1);
    }


    public void onPermissionGranted()
    {
        activity.doNext2();
    }
}
