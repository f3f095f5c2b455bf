package com.zallarix.ccplayer.socket.core;

/**
 * The timeout of TimeoutTask under the name some screens use.
 */
public class TimeoutTimer extends TimeoutTask {

	public interface OnTimeOutListener extends TimeoutTask.OnTimeOutListener {
	}

	public TimeoutTimer(String action, Object param, long timeoutMillis) {
		super(action, param, timeoutMillis);
	}

	public void setTimeoutListener(TimeoutTask.OnTimeOutListener listener) {
		setOnTimeOutListener(listener);
	}

}
