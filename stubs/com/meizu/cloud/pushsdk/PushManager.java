package com.meizu.cloud.pushsdk;

import android.content.Context;

/**
 * Stand-in for the Meizu push SDK (a vendor push service, not served). No Meizu push service runs
 * here: registration is never answered and the device has no push id.
 */
public class PushManager {

    private PushManager() {
    }

    public static void register(Context context, String appId, String appKey) {
        android.util.Log.i("MzPushManager", "no Meizu push service on this device; app " + appId + " stays unregistered");
    }

    public static void unRegister(Context context, String appId, String appKey) {
        android.util.Log.i("MzPushManager", "unregister " + appId + ": nothing registered");
    }

    public static void checkPush(Context context, String appId, String appKey, String pushId) {
        android.util.Log.i("MzPushManager", "check push " + appId + ": no push service");
    }

    /** The push id of this device: none, as nothing registered it. */
    public static String getPushId(Context context) {
        return null;
    }
}
