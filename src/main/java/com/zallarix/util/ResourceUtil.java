package com.zallarix.util;

/**
 * Resource strings and colours of the application context.
 */
public class ResourceUtil {

    public static String getString(int resId) {
        return AppInfoUtil.getStringSafe(resId);
    }

    public static int getColor(int resId) {
        return AppInfoUtil.getColor(resId);
    }
}
