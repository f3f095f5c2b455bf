package com.huawei.android.pushagent.api;

import android.content.Context;

/**
 * Stand-in for the Huawei push agent (a vendor push service, not served). No Huawei push service
 * runs here, so a token request is never answered; the message switches are kept.
 */
public class PushManager {

    static boolean receiveNotifyMsg = true;
    static boolean receiveNormalMsg = true;

    private PushManager() {
    }

    public static void requestToken(Context context) {
        android.util.Log.i("PushManager", "no Huawei push service on this device; no token will arrive");
    }

    public static void enableReceiveNotifyMsg(Context context, boolean enable) {
        receiveNotifyMsg = enable;
    }

    public static void enableReceiveNormalMsg(Context context, boolean enable) {
        receiveNormalMsg = enable;
    }
}
