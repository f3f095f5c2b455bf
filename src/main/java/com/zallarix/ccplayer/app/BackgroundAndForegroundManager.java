/*
 * Tracks whether any screen of the app is started by counting paired handleForeground and
 * handleBackground calls. Foreground work runs on the step from 0 to 1, and background work on the
 * step from 1 to 0. isBackgroundPre links the two: it is set on going to background, so the socket
 * is told and reconnected only when returning from background, not on the first start.
 */
package com.zallarix.ccplayer.app;

import com.zallarix.ccplayer.notification.NotificationAlerter;
import com.zallarix.ccplayer.servicemodules.userbehavior.AnalyticsManager;
import com.zallarix.ccplayer.socket.core.SocketConnection;
import com.zallarix.util.LogUtil;

public class BackgroundAndForegroundManager {
	private static final String TAG = BackgroundAndForegroundManager.class.getSimpleName();
	private static BackgroundAndForegroundManager sInstance;

	private BackgroundAndForegroundManager (){

	}

	protected static void init (){

		if (sInstance == null)
		{
			synchronized (BackgroundAndForegroundManager.class)
			{
				if (sInstance == null)
				{
					sInstance = new BackgroundAndForegroundManager();
				}
			}
		}
			
	}
	
	public static BackgroundAndForegroundManager getInstance (){

		init();
		return sInstance;
	}
	
	private boolean isBackgroundPre = false;
	/**
	 * Number of started screens; it stays correct only if every handleForeground is matched by one
	 * handleBackground.
	 */
	private int mStartCount = 0;
	
	/**
	 * app从后台回到前台执行的逻辑
	 */
	private void onApp2Foreground() {
		if(LogUtil.isDebug())
			LogUtil.logInfo(TAG, " onApp2Foreground "	);

		NotificationAlerter.cancelAllNotifications();

		if(isBackgroundPre)
		{
			// 之前处于后台，这次是从后台切回前台
			isBackgroundPre = false;

			SocketConnection.getInstance().onForeground();
			SocketConnection.getInstance().reconnect();

		}
	}

	/**
	 * app从前台切换到后台执行的逻辑
	 */
	private void onApp2Background() {
		if(LogUtil.isDebug())
			LogUtil.logInfo(TAG, " onApp2Background " );

		isBackgroundPre = true;
		SocketConnection.getInstance().onBackground();
		AnalyticsManager.flushPendingTasks();
	}
	
	public boolean isAppOnTop () {
		if (LogUtil.isDebug()) {
			LogUtil.logInfo(TAG, "isAppOnTop = "+ (mStartCount > 0));
		}

		// This is true whenever at least one screen is started.
		return mStartCount > 0;
	}

	public void handleBackground() {
		mStartCount--;
		// With two screens started, stopping one leaves 1 and nothing happens; stopping the second
		// reaches 0 and runs onApp2Background.
		if(mStartCount==0)
		{
			onApp2Background();
		}
	}

	public void handleForeground() {
		mStartCount++;
		if (1 == mStartCount)
		{
			onApp2Foreground();
		}
	}
	
	public int getStartCount() {
		return mStartCount;
	}
	
	public boolean isForgeground() {
		// True only when the count is 0 and the app has gone to background since the last return
		// to foreground.
		return (mStartCount + 1 == 1 && isBackgroundPre);
	}
	
}
