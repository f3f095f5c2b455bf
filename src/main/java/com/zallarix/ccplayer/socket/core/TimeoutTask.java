package com.zallarix.ccplayer.socket.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls its listener on the main thread once the timeout has passed, unless cancelled first. The
 * action and the parameter are handed back to the listener.
 */
public class TimeoutTask implements Runnable {

	public interface OnTimeOutListener {
		void onTimeOut(String action, Object param);
	}

	private static final Handler handler = new Handler(Looper.getMainLooper());

	private final String action;
	private final Object param;
	private final long timeoutMillis;
	private OnTimeOutListener listener;

	public TimeoutTask(String action, Object param, long timeoutMillis) {
		this.action = action;
		this.param = param;
		this.timeoutMillis = timeoutMillis;
	}

	public void setOnTimeOutListener(OnTimeOutListener listener) {
		this.listener = listener;
	}

	public void start() {
		handler.removeCallbacks(this);
		handler.postDelayed(this, timeoutMillis);
	}

	public void cancel() {
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		if (listener != null) {
			listener.onTimeOut(action, param);
		}
	}

}
