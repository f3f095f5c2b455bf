package com.zallarix.ccplayer.socket.protocol.handler.friend;

import com.zallarix.ccplayer.socket.protocol.subprotocol.friend.FriendAddProtocol2;

/**
 * The name some files use for FriendAddProtocol2, the direct adding of a friend; the methods are
 * that class's.
 */
public final class FriendHandler extends FriendAddProtocol2 {

	private FriendHandler() {
		super(protocolId);
	}

}
