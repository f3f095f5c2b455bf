/*
 * Handles the server's end-of-second-stage signal and finishes the local sync in a fixed order. It
 * resets the account counters, reloads UserCache, saves friend data, then saves and clears the
 * FriendListProtocol caches and flushes UserCache. It then requests contact and message sync and
 * posts a ContactRequestEvent. When debug logging is on, each step is timed against the shared
 * NodeServer.stageStartTime mark and recorded in PerfStats under a numeric stage id, and the mark
 * is reset for the next step.
 */
package com.zallarix.ccplayer.socket.protocol.sync;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.session.events.ContactRequestEvent;
import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.ccplayer.socket.core.BaseProtocol;
import com.zallarix.ccplayer.socket.core.NodeServer;
import com.zallarix.ccplayer.socket.core.Packet;
import com.zallarix.ccplayer.socket.core.SendBuffer;
import com.zallarix.ccplayer.socket.protocol.node.ContactSyncProtocol;
import com.zallarix.ccplayer.socket.protocol.MessageSyncProtocol;
import com.zallarix.ccplayer.socket.protocol.node.cache.FriendCache;
import com.zallarix.util.LogUtil;
import com.zallarix.util.perf.PerfStats;

import org.greenrobot.eventbus.EventBus;

/**
 * 同步结束信号，服务器第二阶段，信息发完发出
 */

public class SyncFinishProtocol extends BaseProtocol {
	public static int protocolId =608;

	private SyncFinishProtocol(int protocolId) {
		super(protocolId);
	}

	@Override
	public boolean buildRequest(SendBuffer sendBuffer) {
		return false;
	}

	@Override
	public void onResponse(Packet packet) {
		if (LogUtil.isDebug()) {
			// The total since the connection started is recorded under 6; the first logged figure
			// covers only the time since the previous stage mark.
			long timeCount = System.currentTimeMillis() - NodeServer.connectStartTime;
			LogUtil.logInfo("HomeActivity", "结束协议 第二阶段结束 耗时 ： " + (System.currentTimeMillis() - NodeServer.stageStartTime)+" 总耗时: "+timeCount);
			NodeServer.stageStartTime = System.currentTimeMillis();
			PerfStats.getInstance().record(6,timeCount);
		}

		if (AppContext.getInstance().getAccount() != null) {
			AppContext.getInstance().getAccount().initNum();
		}

		// 重新赋值
		UserCache.getInstance().reload();

		// time1 marks the start of all the database saves. The debug block after flush measures
		// from it to record their combined time under 5.
		long time1 = System.currentTimeMillis();
		// 保存FriendData到数据库
		FriendCache.saveFriendData();
		if (LogUtil.isDebug()) {
			long timeCount = System.currentTimeMillis() - time1;
			LogUtil.logInfo("HomeActivity", "结束协议 第二阶段结束 保存好友数据到数据库的耗时 ： " + timeCount+" 用户数："+ UserCache.getInstance().getUsers().size());
			NodeServer.stageStartTime = System.currentTimeMillis();
			//同步好友列表数据存储到数据库
			PerfStats.getInstance().record(11,timeCount);
		}


		// clearCaches writes the FriendCache user and good-friend arrays and then empties them.
		// Its duration, measured from the mark reset after saveFriendData, is recorded as stage
		// 13.
		FriendListProtocol.clearCaches();
		if (LogUtil.isDebug()) {
			long time11 = System.currentTimeMillis() - NodeServer.stageStartTime;
			LogUtil.logInfo("HomeActivity", "结束协议 第二阶段结束 保存user数据到数据库的耗时 ： " +  time11+" 用户数："+ UserCache.getInstance().getUsers().size());
			NodeServer.stageStartTime = System.currentTimeMillis();
			//userSync存储到DB耗时
			PerfStats.getInstance().record(13,time11);
		}


		if (LogUtil.isDebug()) {
			long time17 = System.currentTimeMillis() - NodeServer.stageStartTime;
			LogUtil.logInfo("HomeActivity", "结束协议 第二阶段结束 保存群成员数据到数据库的耗时 ： " +  time17+" 用户数："+ UserCache.getInstance().getUsers().size());
			NodeServer.stageStartTime = System.currentTimeMillis();
			PerfStats.getInstance().record(14,time17);
		}


		UserCache.getInstance().flush();
		if (LogUtil.isDebug()) {
			long time13 = System.currentTimeMillis() - NodeServer.stageStartTime;
			LogUtil.logInfo("HomeActivity", "结束协议 第二阶段结束 保存群成员数据到数据库的耗时 ： " +  time13+" 用户数："+ UserCache.getInstance().getUsers().size());
			NodeServer.stageStartTime = System.currentTimeMillis();
			PerfStats.getInstance().record(15,time13);
		}


		if (LogUtil.isDebug()) {
			long time5 = System.currentTimeMillis() - time1;
			LogUtil.logInfo("HomeActivity", "结束协议 第二阶段结束 保存数据到数据库的耗时 ： " +  time5 +" 总耗时: "+(System.currentTimeMillis() - NodeServer.connectStartTime )+" 用户数："+ UserCache.getInstance().getUsers().size());
			NodeServer.stageStartTime = System.currentTimeMillis();
			PerfStats.getInstance().record(5,time5);
		}

		//联系人同步
		ContactSyncProtocol.getInstance().send();
		
		//消息同步
		MessageSyncProtocol.getInstance().send();

		// This is posted after the contact and message sync requests have been sent, and those are
		// sent only once every save and the flush above have returned.
		EventBus.getDefault().post(ContactRequestEvent.create());

	}

	private static SyncFinishProtocol instance;
	/**
	 * Lazily creates the one instance with id 608 on the first call; later calls return it.
	 */
	public static SyncFinishProtocol getInstance() {
		if(instance==null) {
			instance = new SyncFinishProtocol(protocolId);
		}
		return instance;
	}



}
