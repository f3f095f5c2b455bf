package com.zallarix.ccplayer.socket.core;

import com.zallarix.ccplayer.socket.protocol.AccountNoticeProtocol;
import com.zallarix.ccplayer.socket.protocol.config.SysConfigUpdateProtocol;
import com.zallarix.ccplayer.socket.protocol.config.TextUpdateProtocol;
import com.zallarix.ccplayer.socket.protocol.subprotocol.friend.FriendSyncProtocol;
import com.zallarix.ccplayer.socket.protocol.sync.FriendListProtocol;
import com.zallarix.ccplayer.socket.protocol.sync.LoginFirstStageProtocol;
import com.zallarix.ccplayer.socket.protocol.sync.LoginSecondStageProtocol;
import com.zallarix.ccplayer.socket.protocol.sync.SyncFinishProtocol;
import com.zallarix.util.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The chat server node: its address, the protocols that handle its frames, and the timing of the
 * login stages. The address is a setting (host and port below); it is not part of the code's
 * data, and runs and tests point it at this machine.
 */
public class NodeServer {

	private static final String TAG = "NodeServer";

	public static volatile String host = "localhost";
	public static volatile int port = 8600;

	/** When the current connection attempt started, in milliseconds. */
	public static long connectStartTime;
	/** When the current login stage started, in milliseconds. */
	public static long stageStartTime;

	private static final Map<Integer, BaseProtocol> protocols = new ConcurrentHashMap<Integer, BaseProtocol>();

	public static void setAddress(String host, int port) {
		NodeServer.host = host;
		NodeServer.port = port;
	}

	static void register(BaseProtocol protocol) {
		protocols.put(protocol.getProtocolId(), protocol);
	}

	public static BaseProtocol getProtocol(int protocolId) {
		return protocols.get(protocolId);
	}

	/**
	 * Hands a received frame to the protocol of its id; frames of an unknown id are dropped.
	 */
	public static void dispatch(Packet packet) {
		BaseProtocol protocol = getProtocol(packet.getProtocolId());
		if (protocol == null) {
			if (LogUtil.isDebug()) {
				LogUtil.logDebug(TAG, "no protocol for id " + packet.getProtocolId());
			}
			return;
		}
		try {
			protocol.onResponse(packet);
		} catch (Throwable e) {
			if (LogUtil.isLoggable()) {
				LogUtil.logThrowable(TAG, e);
			}
		}
	}

	/**
	 * Once connected: makes sure the pushed protocols are registered (friend requests, the notice
	 * of a sign-in elsewhere, text and config updates), then authenticates the
	 * connection (first login stage), whose answer starts the second stage, after which the server
	 * sends the friend list and the end of the sync.
	 */
	static void onConnected() {
		stageStartTime = System.currentTimeMillis();
		if (getProtocol(FriendListProtocol.protocolId) == null) {
			new FriendListProtocol() {
			};
		}
		SyncFinishProtocol.getInstance();
		FriendSyncProtocol.getInstance();
		AccountNoticeProtocol.getInstance();
		TextUpdateProtocol.getInstance();
		SysConfigUpdateProtocol.getInstance();
		LoginSecondStageProtocol.getInstance();
		LoginFirstStageProtocol.getInstance().send();
	}

}
