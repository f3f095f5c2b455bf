/*
 * Handles a request to leave push groups: a background thread quits them through the device
 * manager, then has the connection manager reload groups, logging any failure.
 */
package com.zallarix.pushservice.sdk.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zallarix.pushservice.sdk.shared.IntentParams;

/**
 * QUIT_GROUPS: leaves the groups on the push server, off the main thread, then reconnects so that
 * their topics are unsubscribed.
 */
class QuitGroupReceiver extends BroadcastReceiver {

    private final ZallarixPushService mService;

    QuitGroupReceiver(ZallarixPushService service) {
        mService = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String[] ids = intent.getStringArrayExtra(IntentParams.QUIT_GROUP_IDS);
        // Without ids or a device manager there is nothing to quit.
        if (ids == null || ids.length == 0 || mService.mGlobalDeviceManager == null) {
            return;
        }
        // quitGroups makes blocking HTTP calls, which must stay off the main thread that runs
        // onReceive.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mService.mGlobalDeviceManager.quitGroups(ids);
                    // Runs only after quitGroups returns, so the groups are already marked
                    // QUITTING.
                    mService.mPushConnectionManager.reloadGroup();
                } catch (Exception e) {
                    LogUtil.printLog("quitGroups failed: " + e.getMessage());
                }
            }
        }).start();
    }
}
