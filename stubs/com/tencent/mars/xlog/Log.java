package com.tencent.mars.xlog;

/**
 * Stand-in for Mars xlog, a native logging engine that no registry serves: the lines go to the
 * platform log under the tag given, from the level XLogManager.initXLog set.
 */
public class Log {

    static volatile int minLevel = android.util.Log.VERBOSE;

    private Log() {
    }

    public static void v(String tag, String msg) {
        write(android.util.Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        write(android.util.Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(android.util.Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        write(android.util.Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(android.util.Log.ERROR, tag, msg);
    }

    /** The platform log writes each line at once, so there is nothing buffered to flush. */
    public static void appenderFlush(boolean isSync) {
    }

    private static void write(int level, String tag, String msg) {
        if (level >= minLevel) {
            android.util.Log.println(level, tag, msg == null ? "null" : msg);
        }
    }
}
