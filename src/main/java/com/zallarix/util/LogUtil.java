/*
 * Sends log messages to Android's Log when the debug flag is set and to the Mars xlog logger
 * otherwise, turning Throwables into stack-trace text. The level methods accept only String or
 * Throwable messages and drop anything else. reportError converts any object, logs it at error
 * level and also uploads it through ApiRequests. The remaining methods are aliases that forward to
 * these.
 */
package com.zallarix.util;

import android.util.Log;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.lib.base.AppContext;
import com.zallarix.log.CrashHandler;
import com.tencent.mars.xlog.XLogManager;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 日志
 */
public class LogUtil {

    /**
     * Chooses the sink for every level: true writes to logcat, false to xlog; logDebug writes only
     * when true.
     */
    static private boolean debug = false;

    /**
     * Passes the current debug flag and the app log path to xlog, then installs CrashHandler.
     */
    public static void initLogger(){
        XLogManager.initXLog(LogUtil.isDebug(),AppContext.getLogPath(),"youxin","youxin");
        CrashHandler.install();
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * Always true, so isInfoEnabled, isErrorEnabled and isLogEnabled are always true as well.
     */
    public static boolean isLoggable() {
        return true;
    }

    /**
     * Messages that are neither String nor Throwable, null included, are silently dropped; logInfo
     * and logWarn follow the same scheme at their own levels.
     */
    public static void logVerbose(String tag, Object msg) {

        if (!isDebug()) {
            if(msg instanceof String){
                com.tencent.mars.xlog.Log.v(tag,(String)msg);
            }else if(msg instanceof Throwable){
                com.tencent.mars.xlog.Log.v(tag,stackTraceToString((Throwable)msg));
            }
        }else {
            if (msg instanceof String) {
                Log.v(tag, (String) msg);
            } else if (msg instanceof Throwable) {
                Log.v(tag, stackTraceToString((Throwable) msg));
            }
        }
    }

    /**
     * Writes only in debug mode and never to xlog.
     */
    public static void logDebug(String tag, Object msg) {

        if (isDebug()) {
            if (msg instanceof String) {
                Log.d(tag, (String) msg);
            } else if (msg instanceof Throwable) {
                Log.d(tag, stackTraceToString((Throwable) msg));
            }
        }
    }

    public static void logInfo(String tag, Object msg) {

        if (!isDebug()) {
            if(msg instanceof String){
                com.tencent.mars.xlog.Log.i(tag,(String)msg);
            }else if(msg instanceof Throwable){
                com.tencent.mars.xlog.Log.i(tag,stackTraceToString((Throwable)msg));
            }
        } else {
            if (msg instanceof String) {
                Log.i(tag, (String) msg);
            } else if (msg instanceof Throwable) {
                Log.i(tag, stackTraceToString((Throwable) msg));
            }
        }
    }

    public static void logWarn(String tag, Object msg) {

        if (!isDebug()) {
            if(msg instanceof String){
                com.tencent.mars.xlog.Log.w(tag,(String)msg);
            }else if(msg instanceof Throwable){
                com.tencent.mars.xlog.Log.w(tag,stackTraceToString((Throwable)msg));
            }
        } else {
            if (msg instanceof String) {
                Log.w(tag, (String) msg);
            } else if (msg instanceof Throwable) {
                Log.w(tag, stackTraceToString((Throwable) msg));
            }
        }
    }

    public static void logError(String tag, Object msg) {
        reportError(tag, msg, "error");
    }

    /**
     * @param tag tag
     * @param msg 信息
     * @param level 类型
     */
    public static void reportError(String tag, Object msg, String level) {
        String error;
        if (msg instanceof String) {
            error = (String) msg;
        } else if (msg instanceof Throwable) {
            error = stackTraceToString((Throwable) msg);
        } else {
            error = String.valueOf(msg);
        }
        if(!isDebug()){
            com.tencent.mars.xlog.Log.e(tag, error);
        }else {
            Log.e(tag, error);
        }
        ApiRequests.uploadLogIfOnline(error, level);
    }

    /**
     * The leading newline starts the trace on its own line; a null e is still logged as a newline
     * followed by "null", whereas logThrowable with null logs nothing because logWarn drops a null
     * message.
     */
    public static void logThrowableWithNewline(String tag, Throwable e) {

        LogUtil.logWarn(tag, "\n" + stackTraceToString(e));
    }

    /**
     * Logged at warn level, not error, so nothing is uploaded.
     */
    public static void logThrowable(String tag, Throwable e) {
        LogUtil.logWarn(tag, stackTraceToString(e));
    }

    public static boolean isDebugEnabled() {
        return isDebug();
    }

    public static boolean isInfoEnabled() {
        return isLoggable();
    }

    public static boolean isErrorEnabled() {
        return isLoggable();
    }

    public static boolean isLogEnabled() {
        return isLoggable();
    }

    /**
     * debug, info, log, printError and logException below forward unchanged; of these only
     * printError reaches the upload path.
     */
    public static void debug(String tag, Object msg) {
        logDebug(tag, msg);
    }

    public static void info(String tag, Object msg) {
        logInfo(tag, msg);
    }

    public static void log(String tag, Object msg) {
        logInfo(tag, msg);
    }

    public static void printError(String tag, Object msg) {
        logError(tag, msg);
    }

    public static void logException(String tag, Throwable e) {
        logThrowable(tag, e);
    }

    /**
     * Returns null for null; otherwise printStackTrace fills a StringWriter, so causes and
     * suppressed exceptions appear in the text as well.
     */
    static public String stackTraceToString(Throwable e) {

        if (e == null) {
            return null;
        } else {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);

            return sw.toString();
        }

    }


}
