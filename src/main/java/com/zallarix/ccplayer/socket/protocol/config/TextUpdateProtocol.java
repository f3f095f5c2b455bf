/*
 * Sends text content under id 1189: sendContent stores the content, sets message type 1 and calls
 * send, and buildRequest then writes the type byte followed by the string.
 */
package com.zallarix.ccplayer.socket.protocol.config;

import com.zallarix.ccplayer.socket.core.BaseProtocol;
import com.zallarix.ccplayer.socket.core.Packet;
import com.zallarix.ccplayer.socket.core.SendBuffer;

public class TextUpdateProtocol extends BaseProtocol {

	public static int protocolId =1189;


	private static TextUpdateProtocol instance;
	public static TextUpdateProtocol getInstance() {
		if(instance==null) {
			instance = new TextUpdateProtocol(protocolId);
		}
		return instance;
	}

	private TextUpdateProtocol(int protocolId) {
		super(protocolId);
	}

	@Override
	public boolean buildRequest(SendBuffer sendBuffer) {
		// The type byte is always written, but only type 1 adds the string, so a build before any
		// sendContent call writes just the default type 0.
		sendBuffer.writeByte(messageType);
		
		switch (this.messageType) {
		case 1:
			sendBuffer.writeString(content);
			break;

		default:
			break;
		}
		return true;
	}

	@Override
	public void onResponse(Packet packet) {
		int code = packet.getCode();
		switch (code) {
		default:
			
			break;
		}
	}

	private String content;
	private byte messageType;
	
	public void sendContent(String content) {
		this.messageType = 1;
		this.content = content;
		
		this.send();
	}
	
}
