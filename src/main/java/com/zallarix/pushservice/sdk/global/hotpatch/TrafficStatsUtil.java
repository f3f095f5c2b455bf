package com.zallarix.pushservice.sdk.global.hotpatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Process;

/**
 * Counts the bytes the app moves between start and end of a tagged task, adding them up per tag
 * in the preferences "hot_patch_traffic".
 */
class TrafficStatsUtil {

    private static final String PREFS = "hot_patch_traffic";

    private static long bytesNow() {
        long rx = TrafficStats.getUidRxBytes(Process.myUid());
        long tx = TrafficStats.getUidTxBytes(Process.myUid());
        return Math.max(rx, 0) + Math.max(tx, 0);
    }

    static void start(Context context, String tag) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong(tag + "_start", bytesNow()).apply();
    }

    /** Adds the bytes since start to the tag's total; returns them, 0 without a start. */
    static long end(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long start = prefs.getLong(tag + "_start", -1);
        if (start < 0) {
            return 0;
        }
        long used = Math.max(bytesNow() - start, 0);
        prefs.edit().remove(tag + "_start").putLong(tag + "_total", prefs.getLong(tag + "_total", 0) + used).apply();
        return used;
    }
}
