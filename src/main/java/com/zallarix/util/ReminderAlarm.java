/*
 * Schedules a daily repeating RTC_WAKEUP alarm that starts SignInService. scheduleReminder
 * computes the first trigger time, cancels any earlier alarm, then sets a 24-hour repeat.
 * buildReminderIntent yields the same PendingIntent for both setting and cancelling, so
 * cancelReminder removes the alarm that was set.
 */
package com.zallarix.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.RedPoint;

import java.util.Calendar;

/**
 * 每日提醒签到的计划任务
 * 
 */
public class ReminderAlarm {

	/** 开启每日提醒 */
	public static void scheduleDailyReminder(Context context) {
		// Defaults to 20:00 and lets the first trigger move to tomorrow.
		scheduleReminder(context, 20, 0, false);
	}

	/**
	 * 开启提醒,小时按24小时计
	 * 
	 * @param context
	 * @param hour
	 * @param refreshToday
	 *            为 true 时不推迟到明天，仍从今天的时间点开始提醒
	 */
	public static void scheduleReminder(Context context, int hour, int minute, boolean refreshToday) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Calendar start = Calendar.getInstance();
		Calendar current = Calendar.getInstance();
		start.set(Calendar.HOUR_OF_DAY, hour);
		start.set(Calendar.MINUTE, minute);
		start.set(Calendar.SECOND, 0);
		// Example: called at 21:30 with hour 20, current is after start, so the first trigger
		// becomes tomorrow at 20:00. A record dated today also pushes it to tomorrow. With
		// refreshToday true, start stays today even if already past.
		if ((isRedPointToday() || current.compareTo(start) > 0) && !refreshToday) { // 记录时间是今天或今天的时间点已过
			start.add(Calendar.HOUR, 24); // 则从明天开始提醒
		}
		// Cancels first so rescheduling replaces the existing alarm rather than keeping the old
		// trigger time.
		cancelReminder(context);
		if (am != null) {
			am.setRepeating(AlarmManager.RTC_WAKEUP, start.getTimeInMillis(), AlarmManager.INTERVAL_HOUR * 24, buildReminderIntent(context));
		}
	}

	/**
	 * 
	 * @return true 记录的时间是今天
	 */
	public static boolean isRedPointToday() {
		Calendar c = Calendar.getInstance();
		Calendar c1 = Calendar.getInstance();
		// The stored value is read as epoch seconds. The 1000L keeps the product in long
		// milliseconds.
		c1.setTimeInMillis(RedPoint.getRedPointCount(7) * 1000L);
		if (LogUtil.isDebug()) {
			LogUtil.logDebug("redPoint", "currentTime = " + System.currentTimeMillis() + " oldTime = "
					+ RedPoint.getRedPointCount(7) * 1000L + " time y = " + c1.get(Calendar.YEAR) + " y1 = "
					+ c.get(Calendar.YEAR) + " m = " + c1.get(Calendar.MONTH) + " m1 = " + c.get(Calendar.MONTH) + " d = "
					+ c1.get(Calendar.DAY_OF_MONTH) + " d1 = " + c.get(Calendar.DAY_OF_MONTH));
		}
		// Compares year, month and day in the default time zone, so any time earlier the same
		// calendar day counts as today.
		if (c1.get(Calendar.YEAR) == c.get(Calendar.YEAR) && c1.get(Calendar.MONTH) == c.get(Calendar.MONTH)
				&& c1.get(Calendar.DAY_OF_MONTH) == c.get(Calendar.DAY_OF_MONTH)) {
			return true;
		}
		return false;
	}

	/**
	 * 取消提醒
	 * 
	 * @param context
	 */
	public static void cancelReminder(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (am != null)
			am.cancel(buildReminderIntent(context));
	}

	public static PendingIntent buildReminderIntent(Context context) {
		Intent intent = new Intent(context, SignInService.class);
		intent.setPackage(AppContext.getInstance().getPackageName());
		// Request code 1 with the same intent makes every call return a matching PendingIntent.
		// FLAG_UPDATE_CURRENT reuses it rather than creating a new one.
		return PendingIntent.getService(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
