package com.zallarix.ccplayer.socket.protocol.subprotocol.message;

/**
 * The server's answer to a sent chat message: code 0 when it was delivered, with the id and the
 * time the server gave it; localId is the message's id on the device.
 */
public class SendResult {

	public final int localId;
	public final int code;
	public final int serviceId;
	public final long sendTime;

	public SendResult(int localId, int code, int serviceId, long sendTime) {
		this.localId = localId;
		this.code = code;
		this.serviceId = serviceId;
		this.sendTime = sendTime;
	}

}
