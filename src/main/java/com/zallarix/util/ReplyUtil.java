package com.zallarix.util;

import android.os.SystemClock;

/**
 * Guards the reply action of the web pages: a second reply within REPLY_INTERVAL of the last
 * one is refused, so a double tap opens the comment screen once. (Login and ban are checked by
 * the reply itself.)
 */
public class ReplyUtil {

    static final long REPLY_INTERVAL = 1000L;

    private static long sLastReplyTime = -REPLY_INTERVAL;

    public static synchronized boolean canReply() {
        long now = SystemClock.elapsedRealtime();
        if (now - sLastReplyTime < REPLY_INTERVAL) {
            return false;
        }
        sLastReplyTime = now;
        return true;
    }
}
