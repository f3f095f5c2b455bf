/*
 * Forwards every call to LogUtil, which alone decides whether anything is written, and keeps no
 * state. The four debug checks all return LogUtil.isDebug() and the two others
 * LogUtil.isLoggable(), so differently named checks give the same answer.
 */
package com.zallarix.util;

/**
 * Log calls of the post screens; each writes through {@link LogUtil}.
 */
public class Logger {

    public static boolean isDebug() {
        return LogUtil.isDebug();
    }

    public static boolean isDebugEnabled() {
        return LogUtil.isDebug();
    }

    public static boolean isDebugMode() {
        return LogUtil.isDebug();
    }

    public static boolean isVerbose() {
        return LogUtil.isDebug();
    }

    public static boolean isEnabled() {
        return LogUtil.isLoggable();
    }

    public static boolean isErrorEnabled() {
        return LogUtil.isLoggable();
    }

    /**
     * d and debug are the same debug-level call; log writes at info level, w at warning level, and
     * e and error at error level.
     */
    public static void d(String tag, Object msg) {
        LogUtil.logDebug(tag, msg);
    }

    public static void debug(String tag, Object msg) {
        LogUtil.logDebug(tag, msg);
    }

    public static void log(String tag, Object msg) {
        LogUtil.logInfo(tag, msg);
    }

    public static void w(String tag, Object msg) {
        LogUtil.logWarn(tag, msg);
    }

    public static void e(String tag, Object msg) {
        LogUtil.logError(tag, msg);
    }

    public static void error(String tag, Object msg) {
        LogUtil.logError(tag, msg);
    }

    /**
     * The throwable goes to LogUtil.logThrowable unchanged.
     */
    public static void logException(String tag, Throwable e) {
        LogUtil.logThrowable(tag, e);
    }
}
