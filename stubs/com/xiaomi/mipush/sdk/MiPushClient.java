package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Stand-in for the Xiaomi push client (a vendor push service, not served). No Xiaomi push service
 * runs here, so a registration is never answered.
 */
public class MiPushClient {

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        android.util.Log.i("MiPushClient", "no Xiaomi push service on this device; app " + appId + " stays unregistered");
    }
}
