package com.zallarix.ccplayer.socket.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the socket layer keeps for a screen between a request and its answer, by a key the screen
 * makes (a group chat uses its session id and name); the screen drops its entry once the answer
 * has come.
 */
public class SocketCore {

	private static final Map<String, Object> cache = new ConcurrentHashMap<String, Object>();

	public static void removeCache(String key) {
		cache.remove(key);
	}

}
