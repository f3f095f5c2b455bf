package com.zallarix.log;

import com.zallarix.util.LogUtil;

/**
 * The process's handler of uncaught exceptions: writes the crash log through
 * {@link CrashLogWriter} (read and uploaded by {@link LogUploadService} on a later start), then
 * hands the exception on to the handler that was installed before, which ends the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previous;

    CrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    /** Installs the handler once; a second call keeps the first. */
    public static synchronized void install() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (!(current instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(current));
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            // Written on the crashing thread: the process ends right after.
            new CrashLogWriter("thread " + thread.getName() + "\n" + LogUtil.stackTraceToString(throwable)).run();
        } finally {
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        }
    }
}
