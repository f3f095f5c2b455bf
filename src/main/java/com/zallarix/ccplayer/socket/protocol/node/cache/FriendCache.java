package com.zallarix.ccplayer.socket.protocol.node.cache;

import android.util.SparseArray;

import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.session.models.GoodFriend;
import com.zallarix.ccplayer.settings.UserCache;

/**
 * The users and friends the friend list protocol (563) received during the login sync, by uid,
 * until the end of the sync (608) hands them to UserCache and the database.
 */
public class FriendCache {

	private static FriendCache instance;

	private final SparseArray<User> users = new SparseArray<User>();
	private final SparseArray<GoodFriend> goodFriends = new SparseArray<GoodFriend>();

	public static synchronized FriendCache getInstance() {
		if (instance == null) {
			instance = new FriendCache();
		}
		return instance;
	}

	public SparseArray<User> getUsers() {
		return users;
	}

	public SparseArray<GoodFriend> getGoodFriends() {
		return goodFriends;
	}

	/**
	 * Puts the received users and friends into UserCache, which the sync's end then writes to the
	 * account's store.
	 */
	public static void saveFriendData() {
		FriendCache cache = getInstance();
		UserCache userCache = UserCache.getInstance();
		synchronized (userCache) {
			for (int i = 0; i < cache.users.size(); i++) {
				userCache.putUser(cache.users.valueAt(i));
			}
			SparseArray<GoodFriend> friends = userCache.getFriends();
			for (int i = 0; i < cache.goodFriends.size(); i++) {
				friends.put(cache.goodFriends.keyAt(i), cache.goodFriends.valueAt(i));
			}
		}
	}

}
