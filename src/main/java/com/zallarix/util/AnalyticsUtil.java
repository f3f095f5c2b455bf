package com.zallarix.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Event and page statistics, sent through Umeng's MobclickAgent.
 */
public class AnalyticsUtil {

    public static final String TAG = "AnalyticsUtil";

    public static void onEvent(Context context, String eventId) {
        if (context == null) {
            return;
        }
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * Sends an event with attributes taken pairwise from args: {key, value, key, value, ...}; an
     * odd last element goes under "label".
     */
    public static void onEventWithArgs(Context context, String eventId, String[] args) {
        if (context == null) {
            return;
        }
        MobclickAgent.onEvent(context, eventId, toAttributes(args));
    }

    /**
     * Sends a counted or timed event: value is the number (count, milliseconds, seconds) that the
     * event measures, args its attributes as in {@link #onEventWithArgs}.
     */
    public static void onEventWithValue(Context context, String eventId, long value, String[] args) {
        if (context == null) {
            return;
        }
        int intValue = (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, value));
        MobclickAgent.onEventValue(context, eventId, toAttributes(args), intValue);
    }

    public static void reportEventValue(Context context, String eventId, long value, String[] args) {
        onEventWithValue(context, eventId, value, args);
    }

    public static void onPageStart(Context context, String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    static Map<String, String> toAttributes(String[] args) {
        Map<String, String> map = new HashMap<>();
        if (args == null) {
            return map;
        }
        for (int i = 0; i + 1 < args.length; i += 2) {
            map.put(String.valueOf(args[i]), String.valueOf(args[i + 1]));
        }
        if (args.length % 2 == 1) {
            map.put("label", String.valueOf(args[args.length - 1]));
        }
        return map;
    }
}
