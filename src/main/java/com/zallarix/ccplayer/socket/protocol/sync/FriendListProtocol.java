/*
 * Receives the friend list that the server sends during login sync, and saves the cached relations
 * afterwards. onResponse reads one long string and hands it to handleFriendData. When the list has
 * entries, handleFriendData applies them locally; when it is empty, it reads a trailing server
 * time into the account and the settings. clearCaches, called by SyncFinishProtocol at the end of
 * sync, writes the FriendCache users and good friends to storage and then empties both arrays.
 */
package com.zallarix.ccplayer.socket.protocol.sync;

import android.util.SparseArray;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.db.GoodFriendStore;
import com.zallarix.ccplayer.servicemodules.db.RelationSync;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.session.models.GoodFriend;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.ccplayer.socket.core.BaseProtocol;
import com.zallarix.ccplayer.socket.core.NodeServer;
import com.zallarix.ccplayer.socket.core.Packet;
import com.zallarix.ccplayer.socket.core.SendBuffer;
import com.zallarix.ccplayer.socket.protocol.FriendData;
import com.zallarix.ccplayer.socket.protocol.node.cache.FriendCache;
import com.zallarix.util.LogUtil;
import com.zallarix.util.perf.PerfStats;

/**
 * 好友列表协议 563
 */

public class FriendListProtocol extends BaseProtocol {

	public static int protocolId =563;

	protected FriendListProtocol() {
		super(protocolId);
	}

	@Override
	public boolean buildRequest(SendBuffer sendBuffer) {
		return false;
	}

	@Override
	public void onResponse(Packet packet) {
		String info =packet.readLongString();
		if (LogUtil.isDebug()) {
			LogUtil.logDebug("HomeActivity","用户详情 接收好友信息 info = "+ info);
		}
		handleFriendData(info,packet);
	}

	/**
	 * Each array is saved before it is cleared, because clearing first would drop the cached
	 * entries. A null array is still passed to the save call; only the clear is skipped.
	 */
	public static void clearCaches(){
		//清除User缓存数据
		SparseArray<User> userArray = FriendCache.getInstance().getUsers();
		RelationSync.saveUsers(userArray);
		if(userArray!=null){
			userArray.clear();
		}

		//清除GoodFriends缓存数据
		SparseArray<GoodFriend> goodFriendArray = FriendCache.getInstance().getGoodFriends();
		GoodFriendStore.saveGoodFriends(goodFriendArray);
		if(goodFriendArray!=null){
			goodFriendArray.clear();
		}
	}

	private static void handleFriendData(String data, Packet packet) {
		try {
			FriendData friendData = FriendData.create(data);
			int friendSize =friendData.getSize();
			if(friendSize >0){
				friendData.updateLocalData();
			}else{
				// 更新最近通讯录获取的时间
				int serverTime =packet.readInt();
				AppContext.getInstance().getAccount().setLastCntTime(serverTime);
				AppSettings.setLastCntTime((long) serverTime);
			}

			if (LogUtil.isDebug()) {
				SparseArray<User> userArray = FriendCache.getInstance().getUsers();
				// Debug only: the time since the shared stage mark is logged and recorded as stage
				// 2, and the mark is then reset for the next stage.
				long timeCount=System.currentTimeMillis() - NodeServer.stageStartTime;
				LogUtil.logDebug("HomeActivity", "用户详情 接收好友信息结束 数量 ："+userArray.size()+" 耗时 : " +timeCount);
				PerfStats.getInstance().record(2,timeCount);
				NodeServer.stageStartTime = System.currentTimeMillis();
			}
		} catch (Throwable e) {
			if(LogUtil.isLoggable()) {
				LogUtil.logThrowable("HomeActivity", e);
			}
		}
	}



}
