package com.zallarix.ccplayer.servicemodules.statistics;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.util.AnalyticsUtil;

/**
 * Counts a click on a trends item: a "trends_click" statistics event with the trends id.
 */
public class TrendsClickReporter {

    public static void report(int trendsId) {
        AnalyticsUtil.onEventWithArgs(AppContext.getInstance(), "trends_click",
                new String[]{"id", String.valueOf(trendsId)});
    }
}
