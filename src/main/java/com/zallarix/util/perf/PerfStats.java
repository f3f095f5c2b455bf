package com.zallarix.util.perf;

import android.util.SparseArray;

import com.zallarix.util.LogUtil;

/**
 * Timings of the start-up sync stages (debug builds): the duration recorded for each stage, by
 * stage number.
 */
public class PerfStats {

    private static final String TAG = "PerfStats";
    private static final PerfStats INSTANCE = new PerfStats();

    private final SparseArray<Long> durations = new SparseArray<>();

    public static PerfStats getInstance() {
        return INSTANCE;
    }

    /** Records that stage took millis; a later record of the same stage replaces it. */
    public synchronized void record(int stage, long millis) {
        durations.put(stage, millis);
        if (LogUtil.isDebug()) {
            LogUtil.logDebug(TAG, "stage " + stage + " took " + millis + " ms");
        }
    }
}
