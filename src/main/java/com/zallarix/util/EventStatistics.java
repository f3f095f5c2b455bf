package com.zallarix.util;

import android.content.Context;

/**
 * Statistics events of the post screens; see {@link AnalyticsUtil}.
 */
public class EventStatistics {

    public static void onEvent(Context context, String eventId) {
        AnalyticsUtil.onEvent(context, eventId);
    }

    public static void onEventValue(Context context, String eventId, long value, String[] args) {
        AnalyticsUtil.onEventWithValue(context, eventId, value, args);
    }
}
