/*
 * Checks TimeFormatter's text for times. Post times move from relative text to a yesterday form, a
 * month-day form and a full date as the gap grows. Time left counts in days, hours or minutes down
 * to an ended label. Durations and dates use fixed patterns, and a server time shifts the clock.
 * Inputs are built in the local time zone.
 */
package com.zallarix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

public class TimeFormatterTest {

    /**
     * Builds local millis for a wall-clock minute; clear() zeroes seconds and millis, and month is
     * 1-based here while Calendar's is 0-based.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void postTimeIsRelativeThenYesterdayThenDate() {
        long now = at(2024, 6, 15, 14, 30);
        assertEquals("刚刚", TimeFormatter.formatPostTime(now - 30_000L, now));
        // Seconds and milliseconds are both accepted.
        assertEquals("5分钟前", TimeFormatter.formatPostTime((now - 5 * 60_000L) / 1000L, now));
        // Three hours earlier on the same day gives the hours form.
        assertEquals("3小时前", TimeFormatter.formatPostTime(at(2024, 6, 15, 11, 30), now));
        // The previous day at 22:05 gives the yesterday form with its time.
        assertEquals("昨天 22:05", TimeFormatter.formatPostTime(at(2024, 6, 14, 22, 5), now));
        // An earlier month of the same year shows month-day and time; an earlier year shows only
        // the date.
        assertEquals("03-02 08:00", TimeFormatter.formatPostTime(at(2024, 3, 2, 8, 0), now));
        assertEquals("2023-12-31", TimeFormatter.formatPostTime(at(2023, 12, 31, 23, 0), now));
    }

    @Test
    public void timeLeftCountsDownToEnded() {
        long now = at(2024, 6, 15, 14, 30);
        // A zero gap already gives the ended text.
        assertEquals("已结束", TimeFormatter.formatRelative(now, now));
        // 50 hours ahead shows as 2 days, so whole days are counted.
        assertEquals("剩余2天", TimeFormatter.formatRelative(now + 50 * 3_600_000L, now));
        // Seconds input again; 5 h 1 min ahead shows 5 hours, dropping the minute.
        assertEquals("剩余5小时", TimeFormatter.formatRelative((now + 5 * 3_600_000L + 60_000L) / 1000L, now));
        // 10 s ahead still shows 1 minute rather than the ended text.
        assertEquals("剩余1分钟", TimeFormatter.formatRelative(now + 10_000L, now));
    }

    @Test
    public void durationsAndDatesUseFixedPatterns() {
        // 65 s has no hour field, while 3,725 s (1 h 2 min 5 s) gets one, unpadded.
        assertEquals("01:05", TimeFormatter.formatDuration(65_000L));
        assertEquals("1:02:05", TimeFormatter.formatDuration(3_725_000L));
        assertEquals("2024-06-15", TimeFormatter.formatDate(at(2024, 6, 15, 14, 30)));
        assertEquals("2024-06-15 14:30", TimeFormatter.formatTime(at(2024, 6, 15, 14, 30)));
    }

    @Test
    public void serverTimeShiftsTheClock() {
        try {
            // Setting the server time an hour ahead makes getCurrentTime, in seconds, run 3,600 s
            // ahead of the device clock; a second either way allows for the clock ticking.
            TimeFormatter.setServerTime(System.currentTimeMillis() + 3_600_000L);
            long gap = TimeFormatter.getCurrentTime() - System.currentTimeMillis() / 1000L;
            assertTrue("gap " + gap, gap >= 3599 && gap <= 3601);
        } finally {
            // Resetting to device time keeps the offset from reaching other tests.
            TimeFormatter.setServerTime(System.currentTimeMillis());
        }
    }
}
