package com.zallarix.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The shared handler of the main thread.
 */
public class HandlerUtil {

    private static Handler sHandler;

    public static synchronized Handler getHandler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }
}
