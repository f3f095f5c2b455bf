package com.zallarix.ccplayer.socket.protocol.sync;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.session.events.TokenInvalidEvent;
import com.zallarix.ccplayer.socket.core.BaseProtocol;
import com.zallarix.ccplayer.socket.core.Packet;
import com.zallarix.ccplayer.socket.core.SendBuffer;
import com.zallarix.ccplayer.socket.core.SocketConnection;
import com.zallarix.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The first login stage (560): the connection is authenticated with the account's uid and token.
 * Once the server accepts it (code 0) the second stage (561) follows; a refused token closes the
 * connection and is reported as a TokenInvalidEvent.
 */
public class LoginFirstStageProtocol extends BaseProtocol {

	public static int protocolId = 560;

	private LoginFirstStageProtocol(int protocolId) {
		super(protocolId);
	}

	@Override
	public boolean buildRequest(SendBuffer sendBuffer) {
		Account account = AppContext.getInstance().getAccount();
		if (account == null || account.getUid() <= 0) {
			return false;
		}
		sendBuffer.writeInt(account.getUid());
		sendBuffer.writeLongString(account.getToken() == null ? "" : account.getToken());
		return true;
	}

	@Override
	public void onResponse(Packet packet) {
		if (LogUtil.isDebug()) {
			LogUtil.logDebug("HomeActivity", "登录第一阶段响应 code = " + packet.getCode());
		}
		if (packet.getCode() == 0) {
			LoginSecondStageProtocol.getInstance().send();
		} else {
			SocketConnection.getInstance().disconnect();
			EventBus.getDefault().post(new TokenInvalidEvent());
		}
	}

	private static LoginFirstStageProtocol instance;

	public static synchronized LoginFirstStageProtocol getInstance() {
		if (instance == null) {
			instance = new LoginFirstStageProtocol(protocolId);
		}
		return instance;
	}

}
