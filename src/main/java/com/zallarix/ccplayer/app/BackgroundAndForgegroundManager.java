/*
 * Decides whether the app is in the foreground by counting handleForeground and handleBackground
 * calls on one lazily created instance. Work runs only on transitions: when the count rises to 1
 * the notification helper is told, and the socket is resumed and rechecked if a background came
 * first; when the count drops to 0 the socket is told.
 */
package com.zallarix.ccplayer.app;

import com.zallarix.ccplayer.notification.NotificationHelper;
import com.zallarix.ccplayer.socket.core.SocketConnection;
import com.zallarix.util.Logger2;

/**
 * 
 * 
 * App前后台切换管理，使用startCount计数判断前后台。
 * 
 */
public class BackgroundAndForgegroundManager {

	private static final String TAG = BackgroundAndForgegroundManager.class
			.getSimpleName();

	private static BackgroundAndForgegroundManager mInstance;

	/**
	 * 前后台启动计数。如果等于1则到前台，如果等于0则到后台
	 */
	private int mStartCount;

	/**
	 * Stays false until the first background, so app launch itself does not resume or recheck the
	 * socket.
	 */
	private boolean isBackgroupPre = false;

	private BackgroundAndForgegroundManager() {
		mStartCount = 0;
	}

	protected static void init() {
		if (mInstance == null) {
			synchronized (BackgroundAndForgegroundManager.class) {
				if (mInstance == null) {
					mInstance = new BackgroundAndForgegroundManager();
				}
			}
		}
	}

	public static BackgroundAndForgegroundManager getInstance() {
		init();
		return mInstance;
	}

	private void onApp2Foreground() {
		if (Logger2.isLogEnabled()) {
			Logger2.log(TAG, " onApp2Foreground ");
		}

		NotificationHelper.onAppForeground();
		if (isBackgroupPre) {
			isBackgroupPre = false;
			SocketConnection.getInstance().onForeground();
			SocketConnection.getInstance().checkConnection();
		}
	}

	private void onApp2Background() {
		if (Logger2.isLogEnabled()) {
			Logger2.log(TAG, " onApp2Background ");
		}
		isBackgroupPre = true;
		SocketConnection.getInstance().onBackground();
	}

	/**
	 * 当前APP是否处于前台
	 * 
	 * @return true代表处于前台
	 */
	public boolean isAppOnTop() {
		if (Logger2.isLogEnabled()) {
			Logger2.log(TAG, "isAppOnTop = " + (mStartCount > 0));
		}
		return mStartCount > 0;
	}

	/**
	 * Must pair with handleForeground: an extra call leaves the count at -1, the next
	 * handleForeground then reaches 0, and no foreground work runs.
	 */
	public void handleBackground() {
		mStartCount--;
		if (mStartCount == 0) {
			onApp2Background();
		}
	}

	public void handleForeground() {
		mStartCount++;
		if (1 == mStartCount) {
			onApp2Foreground();
		}
	}

	public int getStartCount() {
		return mStartCount;
	}

}
