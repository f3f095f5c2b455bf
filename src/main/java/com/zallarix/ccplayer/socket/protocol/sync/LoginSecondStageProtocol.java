/*
 * Runs the second login stage. buildRequest sends a JSON object with the last login time, a
 * new-user flag and the last saved message time. onResponse marks the account online when the
 * server answers with code 0. The new-user flag is kept per uid in AppSettings and cleared the
 * first time the request is built, so every later build reports new_user 0.
 */
package com.zallarix.ccplayer.socket.protocol.sync;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.session.events.AccountStateEvent;
import com.zallarix.ccplayer.servicemodules.session.events.LoginStateEvent;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.ccplayer.socket.core.BaseProtocol;
import com.zallarix.ccplayer.socket.core.Packet;
import com.zallarix.ccplayer.socket.core.SendBuffer;
import com.zallarix.util.LogUtil;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第二阶段要发送的数据 561
 */

public class LoginSecondStageProtocol extends BaseProtocol {

	public static int protocolId =561;

	private LoginSecondStageProtocol(int protocolId) {
		super(protocolId);
	}

	@Override
	public boolean buildRequest(SendBuffer sendBuffer) {
		if (LogUtil.isDebug()) {
			LogUtil.logInfo("HomeActivity", "登录第二阶段开始");
		}
		JSONObject infoObject =new JSONObject();
		try {
			//判断是否为新用户
			int uid =AppContext.getInstance().getAccount().getUid();
			// The key embeds the uid, so uid 42 gives "isFirstLogin&42" and each account on the
			// device keeps its own flag, which reads as true until it is stored.
			String userKey =String.format(Locale.getDefault(), "isFirstLogin&%d",uid );
			infoObject.put("lastlogin", AppSettings.getLastLoginTime());

			boolean isNewUser =AppSettings.getBoolean(userKey,true);
			infoObject.put("new_user", isNewUser ? 1 : 0);
			//上一次保存的消息时间
			infoObject.put("msgtime", AppSettings.getMsgTime());
			//更新新用户标记
			if(isNewUser){
				// The flag is cleared when the request is built, not when a successful response
				// arrives, so a failed or repeated login also reports new_user 0 afterwards.
				AppSettings.putBoolean(userKey, false);
			}
		} catch (JSONException e) {
			if(LogUtil.isLoggable()) {
				LogUtil.logThrowable("HomeActivity", e);
			}
		}
		// This is written even after a JSONException, in which case the object holds only the
		// fields that were put before the failure.
		sendBuffer.writeLongString(infoObject.toString());
		return true;
	}

	@Override
	public void onResponse(Packet packet) {
		if (LogUtil.isDebug()) {
			LogUtil.logDebug("HomeActivity", "登录第二阶段响应");
		}
		// Code 0 ends the login: the account is online, which the home and me screens are told.
		Account account = AppContext.getInstance().getAccount();
		if (packet.getCode() == 0 && account != null) {
			account.setState(Account.State.ONLINE);
			EventBus.getDefault().post(new LoginStateEvent(Account.State.ONLINE));
			EventBus.getDefault().post(AccountStateEvent.create(Account.State.ONLINE));
		}
	}

	private static LoginSecondStageProtocol instance;
	public static LoginSecondStageProtocol getInstance() {
		if(instance==null) {
			instance = new LoginSecondStageProtocol(protocolId);
		}
		return instance;
	}

}
