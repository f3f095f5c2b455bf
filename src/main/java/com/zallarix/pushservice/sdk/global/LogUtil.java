package com.zallarix.pushservice.sdk.global;

import android.util.Log;

/**
 * Debug output of the push service's connection steps to the system log.
 */
class LogUtil {

    private static final String TAG = "ZallarixPush";

    static void printLog(String msg) {
        if (PushSettings.DEBUG) {
            Log.d(TAG, msg);
        }
    }
}
