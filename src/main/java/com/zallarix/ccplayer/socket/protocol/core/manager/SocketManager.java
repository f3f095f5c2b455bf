package com.zallarix.ccplayer.socket.protocol.core.manager;

/**
 * The name some files use for
 * com.zallarix.ccplayer.socket.protocol.requests.settings.SocketManager,
 * the session settings kept on the chat server; the methods are that class's.
 */
public final class SocketManager extends com.zallarix.ccplayer.socket.protocol.requests.settings.SocketManager {

	private SocketManager() {
		super(protocolId);
	}

}
