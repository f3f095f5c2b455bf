package com.zallarix.lib.base;

import android.content.Context;

import com.zallarix.lib.storage.StoragePaths;

/**
 * The application as the library packages reach it: they hold no reference to the app's own
 * Application class, so they ask the framework for the running application.
 */
public class AppContext {

    private static Context sContext;

    /** The running application's context, null before the application is created. */
    public static Context getContext() {
        if (sContext == null) {
            try {
                Object application = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (application instanceof Context) {
                    sContext = ((Context) application).getApplicationContext();
                }
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return sContext;
    }

    /** Folder of the xlog files, the log folder that LogUploadService uploads from. */
    public static String getLogPath() {
        return StoragePaths.getLogDir();
    }
}
