package com.zallarix.ccplayer.socket.protocol.messages;

import org.greenrobot.eventbus.EventBus;

/**
 * The events the chat socket posts when the server has answered or pushed a change.
 */
public class ProtocolMessages {

	/** Chat messages changed. */
	public static final int TYPE_MESSAGES = 1;
	/** Friends or contacts changed. */
	public static final int TYPE_CONTACTS = 2;
	/** Groups, guilds or their members changed. */
	public static final int TYPE_GROUPS = 3;

	public static class MessageEvent {
		public final int type;
		public final int protocolId;
		public final int operation;
		public final int code;
		public final String content;

		public MessageEvent(int type, int protocolId, int operation, int code, String content) {
			this.type = type;
			this.protocolId = protocolId;
			this.operation = operation;
			this.code = code;
			this.content = content;
		}
	}

	public static void post(int type, int protocolId, int operation, int code, String content) {
		EventBus.getDefault().post(new MessageEvent(type, protocolId, operation, code, content));
	}

}
