/*
 * Reacts to a package broadcast whose data URI names an app. If that app, other than this one, has
 * a receiver for INVOKE_PUSH_SERVICE, this service counts it as carrying the push SDK. It then
 * sends that app a SERVICE_START_SIGNAL naming this service's package, so the app can bind here.
 */
package com.zallarix.pushservice.sdk.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.zallarix.pushservice.sdk.shared.BroadcastUtil;
import com.zallarix.pushservice.sdk.shared.IntentParams;

import java.util.List;

/**
 * A newly installed app that carries the push SDK is told that this service already holds the
 * connection, so it binds here instead of starting its own.
 */
class NewAppInstalledReceiver extends BroadcastReceiver {

    private final ZallarixPushService mService;

    NewAppInstalledReceiver(ZallarixPushService service) {
        mService = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        // For a package URI, the scheme-specific part is the bare package name.
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        // Skips the install of this very app, which would otherwise signal itself.
        if (packageName == null || packageName.equals(context.getPackageName())) {
            return;
        }
        Intent invoke = new Intent("com.zallarix.pushservice.sdk.action.INVOKE_PUSH_SERVICE");
        invoke.setPackage(packageName);
        // The probe only asks whether the target package declares the receiver; nothing is sent to
        // it.
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(invoke, 0);
        if (receivers == null || receivers.isEmpty()) {
            return;
        }
        Intent startSignal = new Intent("com.zallarix.pushservice.sdk.action.SERVICE_START_SIGNAL");
        startSignal.setPackage(packageName);
        // Tells the new app which package runs the push service it should bind to.
        startSignal.putExtra(IntentParams.DY_PACKAGE, mService.getPackageName());
        BroadcastUtil.sendBroadcastResponseAsService(mService, startSignal);
    }
}
