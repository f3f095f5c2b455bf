package com.zallarix.ccplayer.socket.protocol.chat;

import com.zallarix.ccplayer.socket.core.BaseProtocol;
import com.zallarix.ccplayer.socket.core.Packet;
import com.zallarix.ccplayer.socket.core.SendBuffer;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;
import com.zallarix.ccplayer.socket.protocol.subprotocol.message.SendResult;

/**
 * Chat messages sent by the device (620). The server answers each with the message's local id,
 * its id on the server and its time; the answer is posted as a ResultEvent, on both event buses
 * (the personal chat subscribes on EventBus 3, the group chat on EventBus 2).
 */
public class ChatProtocol extends BaseProtocol {

	public static int protocolId = 620;

	public static class ResultEvent {
		/** 0 when the message was delivered. */
		public final int result;
		public final SendResult sendResult;

		public ResultEvent(int result, SendResult sendResult) {
			this.result = result;
			this.sendResult = sendResult;
		}
	}

	private static ChatProtocol instance;

	public static synchronized ChatProtocol getInstance() {
		if (instance == null) {
			instance = new ChatProtocol(protocolId);
		}
		return instance;
	}

	private ChatProtocol(int protocolId) {
		super(protocolId);
	}

	@Override
	public boolean buildRequest(SendBuffer sendBuffer) {
		// Messages are written by their sender; this protocol only receives the answers.
		return false;
	}

	@Override
	public void onResponse(Packet packet) {
		int localId = packet.readInt();
		int serviceId = packet.readInt();
		long sendTime = packet.readLong();
		SendResult sendResult = new SendResult(localId, packet.getCode(), serviceId, sendTime);
		ProtocolMessages.postEvent(new ResultEvent(packet.getCode(), sendResult));
	}

}
