/*
 * Routes every log call to up to two sinks chosen by static flags: the Mars xlog writer when
 * sIsLog is true and android.util.Log when sDebugMode is true. The two checks are independent, so
 * a message can go to both sinks, to one, or to neither. Each two-argument method takes the
 * caller's tag, and each one-argument method uses DEFAULT_TAG. initXLog sets up xlog's file output
 * once per process, and only if external-storage write permission is already granted.
 */
package com.zallarix.pushservice.sdk.misc;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import permission.runtime.core.PermissionController;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.XLogManager;

import java.io.File;

public class CCLog {

    private static final String TAG = CCLog.class.getSimpleName();

    /**
     * 写入XLog日志
     */
    public static boolean sIsLog = true;

    /**
     * 客户端调试模式, 同时输出到系统日志
     */
    public static boolean sDebugMode = false;

    /**
     * Tag used by all the one-argument overloads.
     */
    private static final String DEFAULT_TAG = "ZallarixPush";

    /**
     * With both flags true the same message is written twice, once per sink; with both false it is
     * dropped silently.
     */
    public static void d(String tag, String msg) {
        if (sIsLog) {
            Log.d(tag, msg);
        }
        if (sDebugMode) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (sIsLog) {
            Log.i(tag, msg);
        }
        if (sDebugMode) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sIsLog) {
            Log.e(tag, msg);
        }
        if (sDebugMode) {
            android.util.Log.e(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (sIsLog) {
            Log.w(tag, msg);
        }
        if (sDebugMode) {
            android.util.Log.w(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (sIsLog) {
            Log.v(tag, msg);
        }
        if (sDebugMode) {
            android.util.Log.v(tag, msg);
        }
    }

    public static void d(String msg) {
        if (sIsLog) {
            Log.d(DEFAULT_TAG, msg);
        }
        if (sDebugMode) {
            android.util.Log.d(DEFAULT_TAG, msg);
        }
    }

    public static void i(String msg) {
        if (sIsLog) {
            Log.i(DEFAULT_TAG, msg);
        }
        if (sDebugMode) {
            android.util.Log.i(DEFAULT_TAG, msg);
        }
    }

    public static void e(String msg) {
        if (sIsLog) {
            Log.e(DEFAULT_TAG, msg);
        }
        if (sDebugMode) {
            android.util.Log.e(DEFAULT_TAG, msg);
        }
    }

    public static void w(String msg) {
        if (sIsLog) {
            Log.w(DEFAULT_TAG, msg);
        }
        if (sDebugMode) {
            android.util.Log.w(DEFAULT_TAG, msg);
        }
    }

    public static void v(String msg) {
        if (sIsLog) {
            Log.v(DEFAULT_TAG, msg);
        }
        if (sDebugMode) {
            android.util.Log.v(DEFAULT_TAG, msg);
        }
    }

    /**
     * Set at the start of the first initXLog call, before the permission check, so a first call
     * made without permission means later calls also skip setup.
     */
    private static boolean hasInitXlog = false;

    /**
     * 初始化XLog
     *
     * @param context
     */
    public static void initXLog(Context context) {
        initXLog(context, null);
    }

    /**
     * A null tag gives the file prefix pushLog_<package>; a tag such as main gives
     * pushLog_<package>_main.
     */
    public static void initXLog(Context context, String tag) {
        if (!hasInitXlog) {
            hasInitXlog = true;
            if (tag == null) {
                tag = "";
            } else {
                tag = "_" + tag;
            }
            String packageName = context.getPackageName();
            String[] permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            // Logs go to zallarix/push/logs/ on external storage, so initialisation is skipped unless
            // write permission is granted.
            if (PermissionController.hasPermissions(context, permissions)) {
                // The directory string is joined with File.separator and ends in one, and the file
                // prefix joins the package name with the tag suffix built above.
                XLogManager.initXLog(false, Environment.getExternalStorageDirectory().getPath() + File.separator +
                        "zallarix" + File.separator + "push" + File.separator + "logs" + File.separator,
                        "pushLog_" + packageName + tag, null);
            }
        }
    }
}
