/*
 * Follows the same pattern as Logger under more names: each method is a one-line forward to
 * LogUtil and keeps no state. The checks split into two groups: the debug and detail names return
 * LogUtil.isDebug(), and all the others, c included, return LogUtil.isLoggable(). A caller can
 * switch between names within a group without changing behaviour.
 */
package com.zallarix.util;

/**
 * Log calls of the older screens; each writes through {@link LogUtil}.
 */
public class Logger2 {

    public static boolean isDebug() {
        return LogUtil.isDebug();
    }

    public static boolean isDebugEnabled() {
        return LogUtil.isDebug();
    }

    public static boolean isDebugLogEnabled() {
        return LogUtil.isDebug();
    }

    public static boolean isDetailLogEnabled() {
        return LogUtil.isDebug();
    }

    public static boolean isLoggable() {
        return LogUtil.isLoggable();
    }

    public static boolean isEnabled() {
        return LogUtil.isLoggable();
    }

    public static boolean isLogEnabled() {
        return LogUtil.isLoggable();
    }

    public static boolean isErrorEnabled() {
        return LogUtil.isLoggable();
    }

    public static boolean isErrorLogEnabled() {
        return LogUtil.isLoggable();
    }

    public static boolean isExceptionLogEnabled() {
        return LogUtil.isLoggable();
    }

    public static boolean c() {
        return LogUtil.isLoggable();
    }

    /**
     * debug, d, logDebug, logDetail and print all log at debug level, so detail messages are not a
     * level of their own.
     */
    public static void debug(String tag, Object msg) {
        LogUtil.logDebug(tag, msg);
    }

    public static void d(String tag, Object msg) {
        LogUtil.logDebug(tag, msg);
    }

    public static void logDebug(String tag, Object msg) {
        LogUtil.logDebug(tag, msg);
    }

    public static void logDetail(String tag, Object msg) {
        LogUtil.logDebug(tag, msg);
    }

    public static void print(String tag, Object msg) {
        LogUtil.logDebug(tag, msg);
    }

    /**
     * log and info are both info level.
     */
    public static void log(String tag, Object msg) {
        LogUtil.logInfo(tag, msg);
    }

    public static void info(String tag, Object msg) {
        LogUtil.logInfo(tag, msg);
    }

    /**
     * logWarning is the only warning-level call; error, logError and printError share the error
     * level.
     */
    public static void logWarning(String tag, Object msg) {
        LogUtil.logWarn(tag, msg);
    }

    public static void error(String tag, Object msg) {
        LogUtil.logError(tag, msg);
    }

    public static void logError(String tag, Object msg) {
        LogUtil.logError(tag, msg);
    }

    public static void printError(String tag, Object msg) {
        LogUtil.logError(tag, msg);
    }

    /**
     * logException, printException and b all pass the throwable unchanged to LogUtil.logThrowable.
     */
    public static void logException(String tag, Throwable e) {
        LogUtil.logThrowable(tag, e);
    }

    public static void printException(String tag, Throwable e) {
        LogUtil.logThrowable(tag, e);
    }

    public static void b(String tag, Throwable e) {
        LogUtil.logThrowable(tag, e);
    }
}
