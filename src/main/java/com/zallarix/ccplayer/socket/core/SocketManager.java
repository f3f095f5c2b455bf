package com.zallarix.ccplayer.socket.core;

/**
 * The name some files use for SocketConnection, the one connection to the chat server; the
 * methods are that class's.
 */
public final class SocketManager extends SocketConnection {

	private SocketManager() {
	}

}
