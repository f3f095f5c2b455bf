package com.zallarix.ccplayer.socket.core;

/**
 * Timeouts of the chat socket's requests; a screen that waits for an answer is told through its
 * listener, run by a TimeoutTask.
 */
public class SocketTimeoutManager {

	public interface OnTimeOutListener extends TimeoutTask.OnTimeOutListener {
	}

}
