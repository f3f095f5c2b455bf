package com.zallarix.pushservice.sdk.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zallarix.pushservice.sdk.shared.IntentParams;

/**
 * BIND_PUSH_APPLICATION: an app asks the running service to bind it; it is told its push token
 * once the device is ready.
 */
class BindApplicationReceiver extends BroadcastReceiver {

    private final ZallarixPushService mService;

    BindApplicationReceiver(ZallarixPushService service) {
        mService = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getStringExtra(IntentParams.BIND_APPLICATION_PACKAGE_NAME);
        if (packageName != null && mService.mGlobalDeviceManager != null) {
            mService.mGlobalDeviceManager.bindApplication(packageName);
        }
    }
}
