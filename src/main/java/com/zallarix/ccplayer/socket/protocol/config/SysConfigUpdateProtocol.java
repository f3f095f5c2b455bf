/*
 * Handles a system configuration packet pushed by the server: onResponse reads a JSON string,
 * takes the integers "1" and "2" from its "Secret" object, and posts them as interval and time in
 * a SecretConfigEvent on the default EventBus. buildRequest writes nothing and returns false, and
 * getInstance supplies the single instance.
 */
package com.zallarix.ccplayer.socket.protocol.config;

import com.zallarix.ccplayer.servicemodules.session.events.SecretConfigEvent;
import com.zallarix.ccplayer.socket.core.BaseProtocol;
import com.zallarix.ccplayer.socket.core.Packet;
import com.zallarix.ccplayer.socket.core.SendBuffer;
import com.zallarix.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 系统配置推送协议 1190
 * 
 *
 */

public class SysConfigUpdateProtocol extends BaseProtocol {

	public static int protocolId =1190;


	private static SysConfigUpdateProtocol instance;
	/**
	 * Lazily creates the one instance with id 1190 on the first call; later calls return that same
	 * object.
	 */
	public static SysConfigUpdateProtocol getInstance() {
		if(instance==null) {
			instance = new SysConfigUpdateProtocol(protocolId);
		}
		return instance;
	}

	private SysConfigUpdateProtocol(int protocolId) {
		super(protocolId);
	}

	@Override
	public boolean buildRequest(SendBuffer sendBuffer) {
		return false;
	}

	
	@Override
	public void onResponse(Packet packet) {
		try {
			String content = packet.readString();
			if (LogUtil.isDebug()) LogUtil.logDebug("NsSysConfigUpdateProtocol", "content = " + content);
			
			JSONObject jobj = new JSONObject(content);
			JSONObject jobjConfig = jobj.optJSONObject("Secret");
			
			// Missing keys become -1, so {"Secret":{"1":30}} posts interval 30 and time -1. If
			// there is no "Secret" object, optJSONObject returns null and this call throws; the
			// catch below handles it and no event is posted.
			int interval = jobjConfig.optInt("1", -1);
			int time = jobjConfig.optInt("2", -1);

			//更新新的配置数据
			SecretConfigEvent event = SecretConfigEvent.create( 0, interval, time);
			EventBus.getDefault().post(event);
		} catch (Exception e) {
			if (LogUtil.isDebug()) LogUtil.logThrowable("NsSysConfigUpdateProtocol", e);
		}
	}
}
