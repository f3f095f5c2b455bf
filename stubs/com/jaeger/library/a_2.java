package com.jaeger.library;

import android.content.Context;
import android.content.res.Resources;

/**
 * Replacement for the shrunk status-bar size helper beside StatusBarUtil (not served): the status
 * bar's height, for a context or for the system's own resources.
 */
public class a_2 {

    private a_2() {
    }

    public static int a(Context context) {
        return StatusBarUtil.getStatusBarHeight(context);
    }

    public static int a() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
