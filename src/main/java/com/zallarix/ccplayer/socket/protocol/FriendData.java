package com.zallarix.ccplayer.socket.protocol;

import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.session.models.GoodFriend;
import com.zallarix.ccplayer.socket.protocol.node.cache.FriendCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The friend list the server sends in protocol 563: a JSON array of friends, each with the user's
 * uid, nickname, avatar, pendant, isplusv, sex, remark, createtime and stamp.
 */
public class FriendData {

	private final JSONArray friends;

	private FriendData(JSONArray friends) {
		this.friends = friends;
	}

	public static FriendData create(String data) throws JSONException {
		return new FriendData(data == null || data.trim().length() == 0 ? new JSONArray() : new JSONArray(data));
	}

	public int getSize() {
		return friends.length();
	}

	/**
	 * Puts each friend, as a user and as a friend, into FriendCache.
	 */
	public void updateLocalData() {
		FriendCache cache = FriendCache.getInstance();
		for (int i = 0; i < friends.length(); i++) {
			JSONObject item = friends.optJSONObject(i);
			if (item == null) {
				continue;
			}
			User user = new User();
			user.init(item);
			user.setUid(item.optInt("uid"));
			user.setNickname(item.optString("nickname"));
			user.setSex(item.optInt("sex", 2));
			user.setRemark(item.optString("remark"));
			GoodFriend friend = new GoodFriend(user);
			friend.setCreatetime(item.optInt("createtime"));
			friend.setStamp(item.optString("stamp", "0"));
			cache.getUsers().put(user.getUid(), user);
			cache.getGoodFriends().put(user.getUid(), friend);
		}
	}

}
