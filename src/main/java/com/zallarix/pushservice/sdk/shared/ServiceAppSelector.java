/*
 * Chooses the package that hosts the push service by asking PackageManager for receivers of the
 * invoke-push-service action. If none are found it returns its own package name. Otherwise it
 * broadcasts a connect signal carrying its package name, blocks the calling thread for one second
 * and returns Misc.PACKAGE.
 */
package com.zallarix.pushservice.sdk.shared;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.zallarix.pushservice.sdk.misc.CCLog;

import java.util.List;

/**
 * Selects the app whose service will be invoked.
 *
 */
public class ServiceAppSelector {

    public static String select(Context context, String packageName) {
        Intent intent = new Intent("com.zallarix.pushservice.sdk.action.INVOKE_PUSH_SERVICE");
        // FLAG_INCLUDE_STOPPED_PACKAGES lets apps that are in the stopped state still match.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        List<ResolveInfo> ris = null;
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            ris = packageManager.queryBroadcastReceivers(intent, 0);//查询全局的Receiver
        }
        String result = null;

        // A null list, as when there is no PackageManager, is handled the same as no matches.
        if (ris == null || ris.size() < 1) {
            // Return own package name.
            CCLog.e("Basic push components are missing. Have you declared them in AndroidManifest.xml?");
            result = context.getPackageName();
        } else {
            CCLog.e(IntentParams.DY_PACKAGE + " send broadcast " + context.getPackageName());
            Intent intentSend = new Intent();
            intentSend.setAction("com.zallarix.pushservice.sdk.action.SERVICE_CONNECT_SIGNAL");
            intentSend.setPackage(intent.getStringExtra(IntentParams.BIND_APPLICATION_PACKAGE_NAME));
            intentSend.putExtra(IntentParams.START_APPLICATION_PACKAGE_NAME, context.getPackageName());
            BroadcastUtil.sendBroadcast(context, intentSend);
            try {
                // Blocks the calling thread; if it is interrupted, the stack trace is printed and
                // the result is still returned.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Every non-empty match returns this same constant, whichever packages matched.
            result = Misc.PACKAGE;
            CCLog.i(IntentParams.DY_PACKAGE + " get " + result);
        }
        return result;
    }
}
