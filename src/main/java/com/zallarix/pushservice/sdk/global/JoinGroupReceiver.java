/*
 * Turns a JOIN_GROUPS broadcast into a server-side join. The group ids from the extra go to the
 * device manager's joinGroups on a new thread, because that call posts to the push API and blocks.
 * The connection manager's reloadGroup then runs, so the new groups' topics are subscribed.
 */
package com.zallarix.pushservice.sdk.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zallarix.pushservice.sdk.shared.IntentParams;

/**
 * JOIN_GROUPS: joins the groups on the push server, off the main thread, then reconnects so that
 * their topics are subscribed.
 */
class JoinGroupReceiver extends BroadcastReceiver {

    private final ZallarixPushService mService;

    JoinGroupReceiver(ZallarixPushService service) {
        mService = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String[] ids = intent.getStringArrayExtra(IntentParams.JOIN_GROUP_IDS);
        // An empty list, or a service whose device manager is not set yet, ends here. joinGroups
        // itself also returns early while the device is not ready.
        if (ids == null || ids.length == 0 || mService.mGlobalDeviceManager == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mService.mGlobalDeviceManager.joinGroups(ids);
                    mService.mPushConnectionManager.reloadGroup();
                } catch (Exception e) {
                    LogUtil.printLog("joinGroups failed: " + e.getMessage());
                }
            }
        }).start();
    }
}
