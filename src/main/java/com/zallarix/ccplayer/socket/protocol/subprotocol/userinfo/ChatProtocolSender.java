package com.zallarix.ccplayer.socket.protocol.subprotocol.userinfo;

/**
 * The name some files use for
 * com.zallarix.ccplayer.socket.protocol.subprotocol.chat.ChatProtocolSender,
 * the chat commands that carry a set of users; the methods are that class's.
 */
public final class ChatProtocolSender extends com.zallarix.ccplayer.socket.protocol.subprotocol.chat.ChatProtocolSender {

	private ChatProtocolSender() {
		super(protocolId);
	}

}
