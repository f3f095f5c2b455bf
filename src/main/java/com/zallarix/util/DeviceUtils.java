/*
 * Reads the device's Android ID from the secure settings through the context's content resolver.
 */
package com.zallarix.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Identity of the device.
 */
public class DeviceUtils {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
