package com.zallarix.ccplayer.socket.protocol.friend.request;

import com.zallarix.ccplayer.socket.protocol.subprotocol.friend.FriendAddProtocol2;

/**
 * The name some files use for FriendAddProtocol2, the direct adding of a friend; the methods are
 * that class's.
 */
public final class AddFriendProtocol extends FriendAddProtocol2 {

	private AddFriendProtocol() {
		super(protocolId);
	}

}
