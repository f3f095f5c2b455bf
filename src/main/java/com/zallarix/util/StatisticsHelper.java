package com.zallarix.util;

import android.content.Context;

/**
 * Statistics events of the tabs and the photo screens; see {@link AnalyticsUtil}.
 */
public class StatisticsHelper {

    public static void onEvent(Context context, String eventId) {
        AnalyticsUtil.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String[] args) {
        AnalyticsUtil.onEventWithArgs(context, eventId, args);
    }

    public static void onEvent(Context context, String eventId, long value, String[] args) {
        AnalyticsUtil.onEventWithValue(context, eventId, value, args);
    }
}
