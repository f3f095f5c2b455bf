package com.zallarix.ccplayer.socket.core;

/**
 * One kind of chat socket message, known by its protocol id. A protocol writes its request in
 * buildRequest and handles the frames that come back, or are pushed, under its id in onResponse.
 * Creating a protocol registers it with NodeServer for its id.
 */
public abstract class BaseProtocol {

	protected final int protocolId;

	protected BaseProtocol(int protocolId) {
		this.protocolId = protocolId;
		NodeServer.register(this);
	}

	public int getProtocolId() {
		return protocolId;
	}

	/**
	 * Writes the request body; false when there is nothing to send.
	 */
	public abstract boolean buildRequest(SendBuffer sendBuffer);

	public abstract void onResponse(Packet packet);

	/**
	 * Builds the request and sends it; false when nothing was built or the socket is not
	 * connected.
	 */
	public boolean send() {
		SendBuffer buffer = new SendBuffer();
		if (!buildRequest(buffer)) {
			return false;
		}
		return SocketConnection.getInstance().send(protocolId, buffer);
	}

}
