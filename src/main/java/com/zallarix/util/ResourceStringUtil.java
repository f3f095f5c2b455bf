package com.zallarix.util;

/**
 * Resource strings of the application context.
 */
public class ResourceStringUtil {

    public static String getString(int resId) {
        return AppInfoUtil.getStringSafe(resId);
    }
}
