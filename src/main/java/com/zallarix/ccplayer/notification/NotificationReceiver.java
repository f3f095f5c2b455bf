/*
 * Handles the broadcasts that NotificationHelper attaches to its notifications. A tap carries
 * PARAM_TYPE and is handed to HomeActivity, together with whether the app is in the background. A
 * swipe carries a notification id, and that id's NotificationDao record is deleted. Any Throwable
 * is caught and logged, so a bad broadcast does not crash the receiver.
 */
package com.zallarix.ccplayer.notification;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.servicemodules.HomeActivity;
import com.zallarix.ccplayer.servicemodules.dao.NotificationDao;
import com.zallarix.util.LogUtil;

import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		try {
			if ("com.cyrovel.youxin.notification".equals(intent.getAction())) {

				int paramType = intent.getIntExtra("PARAM_TYPE", 0);
				// Types 1 and 2, from push-news and chat taps, share one handler. Type 3 comes
				// from notifyYouxinUrl and type 4 from notifyType; any other value is ignored.
				switch (paramType) {
				case 1:
					dispatchPushNotification(context, intent);
					break;
				case 2:
					dispatchPushNotification(context, intent);
					break;
				case 3:
					dispatchSessionNotification(context, intent);
					break;
				case 4:
					dispatchCommunityNotification(context, intent);
					break;
				default:
					break;
				}
			} else if ("com.cyrovel.youxin.cancelnotification".equals(intent.getAction())) {

				// -1 marks a missing extra, so nothing is deleted.
				int notificationId = intent.getIntExtra("notificationId", -1);
				if (notificationId != -1) {
					NotificationDao.delete(notificationId);
				}
			}
		} catch (Throwable e) {
			if (LogUtil.isInfoEnabled()) {
                LogUtil.logException(
                        NotificationReceiver.class.getSimpleName(), e);
            }
		}
	}

	public void dispatchPushNotification(Context context, Intent intent) {
		HomeActivity.handlePushNotification(context, intent, isAppInBackground(context));
	}

	public void dispatchSessionNotification(Context context, Intent intent) {
		HomeActivity.handleIntentFlagAlt(context, intent, isAppInBackground(context));
	}

	public void dispatchCommunityNotification(Context context, Intent intent) {

		int type = intent.getIntExtra("type", -1);
		switch (type) {
		case 1:
			HomeActivity.handleTypeNotification(context, intent, isAppInBackground(context));
			break;
		default:
			break;
		}
	}

	/**
	 * Returns false as soon as any of up to 100 running tasks has one of this package's activities
	 * on top. Returns true when none does or when the ActivityManager is unavailable.
	 */
	public static boolean isAppInBackground(Context context) {

		boolean isInBackground = true;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am != null) {
			List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(100);
			int size = runningTasks.size();
			for (int i = 0; i < size; i++) {
				if (runningTasks.get(i).topActivity.getPackageName().equals(context.getPackageName())) {
					isInBackground = false;
					break;
				}
			}
		}
		return isInBackground;
	}
}
