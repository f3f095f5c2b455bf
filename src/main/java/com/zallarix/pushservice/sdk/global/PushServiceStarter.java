/*
 * Starts the push service in a host app chosen at run time, as a Runnable built from the intent
 * that triggered it. On a real uninstall, the removed package is left out of the choice and passed
 * on to the service. The service is started only when a stored flag allows it or the intent
 * explicitly asks for it.
 */
package com.zallarix.pushservice.sdk.global;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.zallarix.pushservice.sdk.misc.CCLog;
import com.zallarix.pushservice.sdk.shared.ServiceAppSelector;

public class PushServiceStarter implements Runnable {
    private Context mContext;
    private Intent mInvokedIntent;

    public PushServiceStarter(Context context, Intent invokedIntent) {
        this.mContext = context;
        this.mInvokedIntent = invokedIntent;
    }

    @Override
    public void run() {
        String excludePackageName = null;
        // Only a true uninstall counts: when EXTRA_REPLACING is true the package is being updated,
        // so it stays a candidate.
        if (mInvokedIntent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            if (!mInvokedIntent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                Uri data = mInvokedIntent.getData();
                excludePackageName = data.getSchemeSpecificPart();
                CCLog.i("Uninstall detected: " + excludePackageName + ", will exclude this package.");
            }
        }
        // Selection may come back empty, and then the calling app's own package becomes the host.
        String packageName = ServiceAppSelector.select(mContext, excludePackageName);
        if (TextUtils.isEmpty(packageName)) {
            packageName = mContext.getPackageName();
        }
        CCLog.i("DY_PACKAGE PushServiceStarter start " + packageName);
        Intent startStickyIntent = new Intent();
        startStickyIntent.setComponent(new ComponentName(packageName, ZallarixPushService.class.getName()));
        // Lets the start reach a host app that is in the stopped state.
        startStickyIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        if (mInvokedIntent.hasExtra("BIND_APPLICATION_PACKAGE_NAME")) {
            startStickyIntent.putExtra("BIND_APPLICATION_PACKAGE_NAME", mInvokedIntent.getStringExtra("BIND_APPLICATION_PACKAGE_NAME"));
        }

        if (excludePackageName != null) {
            // Passes the exclusion on, so the started service can skip the same package when it
            // selects.
            startStickyIntent.putExtra("EXCLUDE_PACKAGE_WHEN_SELECTING", excludePackageName);
        }

        // MODE_MULTI_PROCESS makes a flag written by another process visible here.
        SharedPreferences prefs = mContext.getSharedPreferences("ZALLARIX_PUSH_STORAGE", Context.MODE_MULTI_PROCESS);
        boolean startPushService = prefs.getBoolean("KEY_EVENT_HANDLER_START_FLAG", false);
        // An explicit invoke action starts the service even when the stored flag is unset or
        // false.
        if (startPushService || mInvokedIntent.getAction().equals("com.zallarix.pushservice.sdk.action.INVOKE_PUSH_SERVICE")) {
            try {
                mContext.startService(startStickyIntent);
            } catch (Exception e) {
                CCLog.i("exception in startService :" + e.getMessage());
            }
        } else {
            CCLog.i("PushServiceStarter do not need to start ");
        }
    }
}
