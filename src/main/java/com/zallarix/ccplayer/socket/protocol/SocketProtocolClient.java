package com.zallarix.ccplayer.socket.protocol;

import com.zallarix.ccplayer.servicemodules.settings.GeneralSettingsPresenter;
import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.core.SocketConnection;

/**
 * Tells the chat server that the account logs out. (611)
 */
public class SocketProtocolClient extends RequestProtocol {

	public static int protocolId = 611;

	private static final int OP_LOGOUT = 1;

	/**
	 * Sends the logout of the account; with disconnect the connection is closed afterwards. No
	 * answer can come back on the closed connection, so the local sign-out (LogoutTask) follows here.
	 */
	public boolean logout(int uid, boolean disconnect) {
		boolean sent = sendRequest(OP_LOGOUT, uid);
		if (disconnect) {
			SocketConnection.getInstance().disconnect();
			GeneralSettingsPresenter.performLogout(true);
		}
		return sent;
	}

	private static SocketProtocolClient instance;

	public static synchronized SocketProtocolClient getInstance() {
		if (instance == null) {
			instance = new SocketProtocolClient(protocolId);
		}
		return instance;
	}

	private SocketProtocolClient(int protocolId) {
		super(protocolId);
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		// Once the server has logged the account out, the connection has nothing left to carry.
		if (operation == OP_LOGOUT && code == 0) {
			SocketConnection.getInstance().disconnect();
		}
	}

}
