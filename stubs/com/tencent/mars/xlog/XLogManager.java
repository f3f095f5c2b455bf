package com.tencent.mars.xlog;

import java.io.File;

/**
 * Stand-in for the xlog set-up wrapper around Mars xlog (a native logging engine, not served):
 * creates the log folder and sets the level, verbose when debug and info otherwise.
 */
public class XLogManager {

    private XLogManager() {
    }

    public static void initXLog(boolean debug, String logPath, String namePrefix, String cachePath) {
        if (logPath != null) {
            new File(logPath).mkdirs();
        }
        Log.minLevel = debug ? android.util.Log.VERBOSE : android.util.Log.INFO;
    }
}
