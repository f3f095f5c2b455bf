package com.zallarix.ccplayer.socket.protocol;

import com.zallarix.ccplayer.servicemodules.session.events.AccountOfflineEvent;
import com.zallarix.ccplayer.servicemodules.session.events.AccountOtherLoginEvent;
import com.zallarix.ccplayer.socket.core.RequestProtocol;

import org.greenrobot.eventbus.EventBus;

/**
 * The server's notice that the account was signed in on another device (operation 1) or signed
 * out by the server (operation 2), with the text to show. (612) The app tells the user and drops
 * the session (AccountOtherLoginEvent, AccountOfflineEvent).
 */
public class AccountNoticeProtocol extends RequestProtocol {

	public static int protocolId = 612;

	private static final int OP_OTHER_LOGIN = 1;
	private static final int OP_OFFLINE = 2;

	private static AccountNoticeProtocol instance;

	public static synchronized AccountNoticeProtocol getInstance() {
		if (instance == null) {
			instance = new AccountNoticeProtocol(protocolId);
		}
		return instance;
	}

	private AccountNoticeProtocol(int protocolId) {
		super(protocolId);
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		if (operation == OP_OTHER_LOGIN) {
			EventBus.getDefault().post(new AccountOtherLoginEvent(content));
		} else if (operation == OP_OFFLINE) {
			EventBus.getDefault().post(new AccountOfflineEvent(content));
		}
	}

}
