package com.zallarix.pushservice.sdk.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network change, screen on, or the retry alarm after a lost connection: with a network up, the
 * connection is retried (the manager skips this when it is connected or connecting).
 */
class ConnectionChangeReceiver extends BroadcastReceiver {

    private final ZallarixPushService mService;

    ConnectionChangeReceiver(ZallarixPushService service) {
        mService = service;
    }

    static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mService.mPushConnectionManager != null && isNetworkConnected(context)) {
            mService.mPushConnectionManager.retryConnection();
        }
    }
}
