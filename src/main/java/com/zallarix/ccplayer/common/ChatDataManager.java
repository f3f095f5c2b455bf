package com.zallarix.ccplayer.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.servicemodules.RedPoint;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.dao.GroupDao;
import com.zallarix.ccplayer.servicemodules.dao.GroupMemberDao;
import com.zallarix.ccplayer.servicemodules.dao.WhisperDao;
import com.zallarix.ccplayer.servicemodules.db.RelationSync;
import com.zallarix.ccplayer.servicemodules.db.SessionTable;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.session.models.FriendNew;
import com.zallarix.ccplayer.servicemodules.session.models.GoodFriend;
import com.zallarix.ccplayer.servicemodules.session.models.Group;
import com.zallarix.ccplayer.servicemodules.session.models.GroupMember;
import com.zallarix.ccplayer.servicemodules.session.models.Whisper;
import com.zallarix.ccplayer.servicemodules.session.models.WhisperPos;
import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupInfoProtocol;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupMemberProtocol;
import com.zallarix.util.cache.AppCacheStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The chat data of the signed-in account in one place: the users it knows and its friends (held
 * by UserCache), its groups and their members (tables groups and groupmember), the new-friend
 * requests (table friendnew) and its sessions. Screens read what memory holds; what is missing is
 * read from the database, and what only the server knows is asked for over the chat socket, the
 * answer coming back through the callback passed in.
 */
public class ChatDataManager {

	/** An answer to a load. */
	public interface Callback<T> {
		void onResult(T result);
	}

	/** An answer to a load, once the data is ready. */
	public interface DataReadyListener<T> {
		void onDataReady(T result);
	}

	/** An answer to a load of the chat screens. */
	public interface MessageCallback<T> {
		void callback(T result);
	}

	/** A group the account belongs to, with its membership. */
	public static class MyGroup {
		public final Group group;
		public final GroupMember member;

		public MyGroup(Group group, GroupMember member) {
			this.group = group;
			this.member = member;
		}
	}

	/** The kind of a guild: the game its tag names. */
	public static class ArmyTypeItem {
		public final int tag;
		public final String name;

		public ArmyTypeItem(int tag, String name) {
			this.tag = tag;
			this.name = name;
		}
	}

	/** The table FriendDao writes the new-friend requests to, one row per request or reply. */
	private static final String TABLE_FRIEND_NEW = "friendnew";

	/** The red point type of the account's trends. */
	private static final int RED_POINT_TRENDS = 5;

	private static ChatDataManager instance;

	/** The users the account knows, by uid (UserCache's own array). */
	public final SparseArray<User> userMap;
	public final SparseArray<User> userCache;

	/** The account's friends, by uid (UserCache's own array). */
	public final SparseArray<GoodFriend> friendMap;
	public final SparseArray<GoodFriend> goodFriendMap;
	public final SparseArray<GoodFriend> friendAddMap;

	private final SparseArray<Group> groupMap = new SparseArray<Group>();
	private final SparseArray<ArrayList<GroupMember>> groupMembersMap = new SparseArray<ArrayList<GroupMember>>();
	private final LinkedHashMap<Integer, FriendNew> friendNewMap = new LinkedHashMap<Integer, FriendNew>();

	/** Group loads waiting for the server's answer, by gid. */
	private final SparseArray<List<Callback<Group>>> pendingGroups = new SparseArray<List<Callback<Group>>>();

	private boolean groupsLoaded;
	private boolean membersLoaded;
	private boolean friendNewLoaded;

	public static synchronized ChatDataManager getInstance() {
		if (instance == null) {
			instance = new ChatDataManager();
		}
		return instance;
	}

	private ChatDataManager() {
		UserCache cache = UserCache.getInstance();
		userMap = cache.getUsers();
		userCache = userMap;
		friendMap = cache.getFriends();
		goodFriendMap = friendMap;
		friendAddMap = friendMap;
		EventBus.getDefault().register(this);
	}

	// ---------------------- Users ----------------------

	/** The user as memory holds it, or null. */
	public User getCachedUser(int uid) {
		return UserCache.getInstance().getCachedUser(uid);
	}

	/** The user from memory, else from the database (then kept in memory), or null. */
	public User getUser(int uid) {
		User user = getCachedUser(uid);
		if (user == null) {
			user = RelationSync.findUser(uid);
			if (user != null) {
				UserCache.getInstance().putUser(user);
			}
		}
		return user;
	}

	/** As getUser; meant for a background task, as it may read the database. */
	public User loadUser(int uid) {
		return getUser(uid);
	}

	/** Keeps the user in memory only. */
	public void putUser(User user) {
		UserCache.getInstance().putUser(user);
	}

	/** Keeps the user in memory, in the account's store and in the database. */
	public void saveUser(User user) {
		if (user == null) {
			return;
		}
		UserCache.getInstance().saveUser(user);
		SparseArray<User> users = new SparseArray<User>(1);
		users.put(user.getUid(), user);
		RelationSync.saveUsers(users);
	}

	/**
	 * The user's name and avatar changed: the new-friend entry shows both, the friend and the
	 * group members show the avatar.
	 */
	public void updateUserInfo(int uid, String name, String avatar) {
		GoodFriend friend = UserCache.getInstance().getGoodFriend(uid);
		if (friend != null) {
			friend.setAvatar(avatar);
		}
		RelationSync.updateAvatar(uid, avatar);
		synchronized (this) {
			for (int i = 0; i < groupMembersMap.size(); i++) {
				for (GroupMember member : groupMembersMap.valueAt(i)) {
					if (member.uid == uid) {
						member.icon = avatar;
					}
				}
			}
		}
		FriendNew friendNew = getFriendNew(uid);
		if (friendNew != null) {
			friendNew.nick = name;
			friendNew.iconfile = avatar;
			ContentValues values = new ContentValues();
			values.put("nick", name);
			values.put("iconfile", avatar);
			updateFriendNewRows(uid, values);
		}
	}

	/** The unread count of the account's trends, what the trends screen opens with. */
	public int getUserInfo() {
		return RedPoint.getRedPointCount(RED_POINT_TRENDS);
	}

	// ---------------------- Friends ----------------------

	/**
	 * Takes the account's friends and users from its store again; the groups and members held are
	 * dropped, so that they are read again from the account's database.
	 */
	public void refreshFriends() {
		UserCache.getInstance().loadData();
		synchronized (this) {
			groupMap.clear();
			groupMembersMap.clear();
			groupsLoaded = false;
			membersLoaded = false;
		}
	}

	public ArrayList<GoodFriend> getGoodFriends() {
		UserCache cache = UserCache.getInstance();
		synchronized (cache) {
			SparseArray<GoodFriend> friends = cache.getFriends();
			ArrayList<GoodFriend> list = new ArrayList<GoodFriend>(friends.size());
			for (int i = 0; i < friends.size(); i++) {
				list.add(friends.valueAt(i));
			}
			return list;
		}
	}

	public boolean isBuddy(int uid) {
		return UserCache.getInstance().getGoodFriend(uid) != null;
	}

	// ---------------------- New friends ----------------------

	/**
	 * Reads the new-friend entries from the database again: the latest row of each user, which
	 * the friend request sync and the screens write.
	 */
	private synchronized void loadFriendNew() {
		friendNewMap.clear();
		Cursor cursor = DatabaseManager.getInstance().query2(TABLE_FRIEND_NEW, null, null, null, null, null,
				"updateTime asc, _id asc", null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				FriendNew friend = friendNewFromCursor(cursor);
				friendNewMap.remove(friend.uid);
				friendNewMap.put(friend.uid, friend);
			}
		}
		DatabaseManager.closeCursor(cursor);
		friendNewLoaded = true;
	}

	private static FriendNew friendNewFromCursor(Cursor cursor) {
		FriendNew friend = new FriendNew();
		friend.uid = cursor.getInt(cursor.getColumnIndex("uid"));
		friend.type = cursor.getInt(cursor.getColumnIndex("type"));
		friend.nick = cursor.getString(cursor.getColumnIndex("nick"));
		friend.iconfile = cursor.getString(cursor.getColumnIndex("iconfile"));
		friend.info = cursor.getString(cursor.getColumnIndex("info"));
		friend.other = cursor.getString(cursor.getColumnIndex("other"));
		friend.result = cursor.getInt(cursor.getColumnIndex("result"));
		friend.read = cursor.getInt(cursor.getColumnIndex("read"));
		friend.read_detail = cursor.getInt(cursor.getColumnIndex("read_detail"));
		friend.updateTime = cursor.getInt(cursor.getColumnIndex("updateTime"));
		friend.owner = cursor.getInt(cursor.getColumnIndex("owner"));
		friend.vip = cursor.getInt(cursor.getColumnIndex("vip"));
		return friend;
	}

	/** Writes the values into every stored row of the user (all uids when uid is -1). */
	private static void updateFriendNewRows(int uid, ContentValues values) {
		SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase2();
		if (db == null) {
			return;
		}
		if (uid == -1) {
			db.update(TABLE_FRIEND_NEW, values, null, null);
		} else {
			db.update(TABLE_FRIEND_NEW, values, "uid = ?", new String[] { String.valueOf(uid) });
		}
	}

	/** Reads the new-friend entries again, so the unread counts are current. */
	public void refreshUnread() {
		loadFriendNew();
	}

	/** The user's new-friend entry, from memory or else the database; null when there is none. */
	public synchronized FriendNew getFriendNew(int uid) {
		FriendNew friend = friendNewMap.get(uid);
		if (friend == null) {
			loadFriendNew();
			friend = friendNewMap.get(uid);
		}
		return friend;
	}

	/** The new-friend entries, the latest first. */
	public synchronized ArrayList<FriendNew> getFriendNewList() {
		loadFriendNew();
		ArrayList<FriendNew> list = new ArrayList<FriendNew>(friendNewMap.values());
		Collections.sort(list, new Comparator<FriendNew>() {
			@Override
			public int compare(FriendNew a, FriendNew b) {
				return a.updateTime == b.updateTime ? 0 : (a.updateTime > b.updateTime ? -1 : 1);
			}
		});
		return list;
	}

	/** Keeps the entry in memory; the caller stores it with FriendDao. */
	public synchronized void saveFriendNew(FriendNew friend) {
		if (friend != null) {
			friendNewMap.remove(friend.uid);
			friendNewMap.put(friend.uid, friend);
		}
	}

	/** Drops the entry from memory; the caller deletes it with FriendDao. */
	public synchronized void removeFriendNew(int uid) {
		friendNewMap.remove(uid);
	}

	/** Forgets the new-friend entries held in memory. */
	public synchronized void clearMessages() {
		friendNewMap.clear();
		friendNewLoaded = false;
	}

	public synchronized int countByResult(FriendNew.ResultType result) {
		ensureFriendNew();
		int count = 0;
		for (FriendNew friend : friendNewMap.values()) {
			if (friend.result == result.getValue()) {
				count++;
			}
		}
		return count;
	}

	/** The entries whose read state is the one given (ResultType.NO: the unread ones). */
	public synchronized int getUnreadCount(FriendNew.ResultType read) {
		ensureFriendNew();
		int count = 0;
		for (FriendNew friend : friendNewMap.values()) {
			if (friend.read == read.getValue()) {
				count++;
			}
		}
		return count;
	}

	private void ensureFriendNew() {
		if (!friendNewLoaded) {
			loadFriendNew();
		}
	}

	/** Sets the read state of every entry, in memory and in the database. */
	public synchronized void setAllRead(FriendNew.ResultType read) {
		ensureFriendNew();
		for (FriendNew friend : friendNewMap.values()) {
			friend.read = read.getValue();
		}
		ContentValues values = new ContentValues();
		values.put("read", read.getValue());
		updateFriendNewRows(-1, values);
	}

	public synchronized void updateResult(int uid, FriendNew.ResultType result) {
		FriendNew friend = getFriendNew(uid);
		if (friend != null) {
			friend.result = result.getValue();
		}
		ContentValues values = new ContentValues();
		values.put("result", result.getValue());
		updateFriendNewRows(uid, values);
	}

	/** Sets the entry's result and its read state, in memory and in the database. */
	public synchronized void updateFriendResult(int uid, FriendNew.ResultType result, FriendNew.ResultType read) {
		FriendNew friend = getFriendNew(uid);
		if (friend != null) {
			friend.result = result.getValue();
			friend.read = read.getValue();
		}
		ContentValues values = new ContentValues();
		values.put("result", result.getValue());
		values.put("read", read.getValue());
		updateFriendNewRows(uid, values);
	}

	/** Sets whether the entry's detail was seen, in memory and in the database. */
	public synchronized void updateDetailRead(int uid, FriendNew.ResultType readDetail) {
		FriendNew friend = getFriendNew(uid);
		if (friend != null) {
			friend.read_detail = readDetail.getValue();
		}
		ContentValues values = new ContentValues();
		values.put("read_detail", readDetail.getValue());
		updateFriendNewRows(uid, values);
	}

	public void updateReadDetail(int uid, FriendNew.ResultType readDetail) {
		updateDetailRead(uid, readDetail);
	}

	// ---------------------- Groups ----------------------

	public boolean needReloadGroups() {
		return !groupsLoaded;
	}

	/** Reads the groups from the database again. */
	public synchronized void reloadGroups() {
		SparseArray<Group> groups = GroupDao.getAll();
		groupMap.clear();
		for (int i = 0; i < groups.size(); i++) {
			groupMap.put(groups.keyAt(i), groups.valueAt(i));
		}
		groupsLoaded = true;
	}

	public boolean needReloadMembers() {
		return !membersLoaded;
	}

	/** Reads the members of every group held from the database again. */
	public synchronized void reloadMembers() {
		ensureGroups();
		groupMembersMap.clear();
		for (int i = 0; i < groupMap.size(); i++) {
			int gid = groupMap.keyAt(i);
			groupMembersMap.put(gid, GroupMemberDao.getMembers(gid));
		}
		membersLoaded = true;
	}

	/** Whether the groups were read from the database before, so reload finds them there. */
	public boolean hasLocalData() {
		return groupsLoaded;
	}

	/** Reads the groups and their members from the database again. */
	public synchronized void reload() {
		reloadGroups();
		reloadMembers();
	}

	private void ensureGroups() {
		if (!groupsLoaded) {
			reloadGroups();
		}
	}

	/** The group, from memory or the database; null when the account has none of that id. */
	public synchronized Group getGroup(int gid) {
		ensureGroups();
		Group group = groupMap.get(gid);
		if (group == null) {
			group = GroupDao.getById(gid);
			if (group != null) {
				groupMap.put(gid, group);
			}
		}
		return group;
	}

	/** The groups held in memory, by gid. */
	public synchronized SparseArray<Group> getGroupCache() {
		ensureGroups();
		return groupMap;
	}

	/** Keeps the group in memory; nothing when group is null. */
	public synchronized void saveGroup(Group group) {
		if (group != null) {
			groupMap.put(group.gid, group);
		}
	}

	/** The group is gone: memory and the database forget it and its members. */
	public synchronized void removeGroup(int gid) {
		groupMap.remove(gid);
		groupMembersMap.remove(gid);
		GroupDao.deleteById(gid);
	}

	/** Sets whether the group stays in the account's group list, in memory and in the database. */
	public synchronized void updateGroupHold(int gid, int hold) {
		Group group = groupMap.get(gid);
		if (group != null) {
			group.hold = hold;
		}
		GroupDao.updateHold(gid, hold);
	}

	public void updateHoldState(int gid, int hold) {
		updateGroupHold(gid, hold);
	}

	/** The account's groups, by gid. */
	public void loadGroups(Callback<List<Group>> callback) {
		ArrayList<Group> groups = new ArrayList<Group>();
		synchronized (this) {
			ensureGroups();
			for (int i = 0; i < groupMap.size(); i++) {
				groups.add(groupMap.valueAt(i));
			}
		}
		callback.onResult(groups);
	}

	/** The group held (null when there is none); an invalid or missing one is asked for again. */
	public void loadGroupInfo(int gid, Callback<Group> callback) {
		Group group = getGroup(gid);
		if (group == null || group.isInvalidate()) {
			GroupInfoProtocol.getInstance().requestInfo(gid);
		}
		callback.onResult(group);
	}

	public void loadGroup(int gid, Callback<Group> callback) {
		loadGroupInfo(gid, callback);
	}

	/** The group's settings (chat and hold switches) as the group holds them. */
	public void loadGroupSettings(int gid, Callback<Group> callback) {
		callback.onResult(getGroup(gid));
	}

	/**
	 * The group held when it is valid; else asks the server, and the callback gets the group of
	 * its answer.
	 */
	public void refreshGroup(int gid, Callback<Group> callback) {
		Group held = getGroup(gid);
		if (held != null && !held.isInvalidate()) {
			callback.onResult(held);
			return;
		}
		synchronized (pendingGroups) {
			List<Callback<Group>> callbacks = pendingGroups.get(gid);
			if (callbacks == null) {
				callbacks = new ArrayList<Callback<Group>>();
				pendingGroups.put(gid, callbacks);
			}
			callbacks.add(callback);
		}
		GroupInfoProtocol.getInstance().requestInfo(gid);
	}

	/** The group held, else the server's. */
	public void requestGroup(int gid, Callback<Group> callback) {
		Group group = getGroup(gid);
		if (group != null) {
			callback.onResult(group);
		} else {
			refreshGroup(gid, callback);
		}
	}

	public void fetchGroup(int gid, final MessageCallback<Group> callback) {
		requestGroup(gid, new Callback<Group>() {
			@Override
			public void onResult(Group result) {
				callback.callback(result);
			}
		});
	}

	public void loadGroupName(int gid, MessageCallback<Group> callback) {
		fetchGroup(gid, callback);
	}

	/**
	 * A group info answer of the chat socket: the group, with the fields of Group (as such or
	 * under "group"), is stored and handed to the loads waiting for it.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ProtocolMessages.MessageEvent event) {
		if (event.type != ProtocolMessages.TYPE_GROUPS || event.protocolId != GroupInfoProtocol.protocolId) {
			return;
		}
		Group group = event.code == 0 ? parseGroup(event.content) : null;
		if (group != null) {
			synchronized (this) {
				groupMap.put(group.gid, group);
			}
			GroupDao.update(group);
		}
		List<Callback<Group>> callbacks = null;
		synchronized (pendingGroups) {
			if (group != null) {
				callbacks = pendingGroups.get(group.gid);
				pendingGroups.remove(group.gid);
			} else {
				callbacks = new ArrayList<Callback<Group>>();
				for (int i = 0; i < pendingGroups.size(); i++) {
					callbacks.addAll(pendingGroups.valueAt(i));
				}
				pendingGroups.clear();
			}
		}
		if (callbacks != null) {
			for (Callback<Group> callback : callbacks) {
				callback.onResult(group);
			}
		}
	}

	/**
	 * The group of a group info answer (the fields of Group, as such or under "group"); null when
	 * it holds none.
	 */
	public static Group parseGroup(String content) {
		if (content == null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(content);
			return parseGroup(json.has("group") ? json.getJSONObject("group") : json);
		} catch (JSONException e) {
			return null;
		}
	}

	private static Group parseGroup(JSONObject json) {
		if (!json.has("gid")) {
			return null;
		}
		Group group = new Group();
		group.gid = json.optInt("gid");
		group.name = json.optString("name");
		group.icon = json.optString("icon");
		group.type = json.optInt("type", -1);
		group.note = json.optString("note");
		group.iconid = json.optInt("iconid");
		group.iconfile = json.optString("iconfile");
		group.createtime = json.optInt("createtime");
		group.intro = json.optString("intro");
		group.max_num = json.optInt("max_num");
		group.total = json.optInt("total");
		group.chat = json.optInt("chat");
		group.hold = json.optInt("hold");
		group.ispub = json.optInt("ispub");
		group.validate = json.optInt("validate");
		group.stamp = json.optString("stamp", "0");
		group.tag = json.optInt("tag");
		group.other = json.optString("other");
		group.top = json.optInt("top");
		group.owner = json.optInt("owner");
		group.updatetime = json.optInt("updatetime");
		group.schematime = json.optInt("schematime");
		return group;
	}

	// ---------------------- Games of groups ----------------------

	/**
	 * The game the account knows (its followed games first, then the others it has seen) whose
	 * id is gId, or, when gId is 0, whose chat room is roomId; null when there is none.
	 */
	private static Game findGame(int gId, int roomId) {
		List<BaseGame> followed = AppCacheStore.getFollowedGames();
		List<BaseGame> unfollowed = AppCacheStore.getUnfollowedGames();
		ArrayList<BaseGame> games = new ArrayList<BaseGame>();
		if (followed != null) {
			games.addAll(followed);
		}
		if (unfollowed != null) {
			games.addAll(unfollowed);
		}
		for (BaseGame game : games) {
			if (game != null && (gId > 0 ? game.getGId() == gId : roomId > 0 && game.getGRoomId() == roomId)) {
				return game instanceof Game ? (Game) game : new Game(game);
			}
		}
		return null;
	}

	/** The game a group is tagged with (its tag is the game's id), or null. */
	public void loadGameByTag(int tag, Callback<Game> callback) {
		callback.onResult(findGame(tag, 0));
	}

	public void getGroupDetail(int tag, Callback<Game> callback) {
		loadGameByTag(tag, callback);
	}

	/** The game the group is tagged with, or null (also when the group is not held). */
	public void requestGroupGame(int gid, Callback<Game> callback) {
		Group group = getGroup(gid);
		callback.onResult(group == null ? null : findGame(group.tag, 0));
	}

	/** The kind of guild the tag names, or null when the account knows no game of that id. */
	public void loadArmyType(int tag, DataReadyListener<ArmyTypeItem> listener) {
		Game game = findGame(tag, 0);
		listener.onDataReady(game == null ? null : new ArmyTypeItem(tag, game.getGName()));
	}

	/** The game whose chat room is roomId, or null. */
	public void loadChatRoom(int roomId, Callback<Game> callback) {
		callback.onResult(findGame(0, roomId));
	}

	// ---------------------- Group members ----------------------

	/** The members held in memory, by gid. */
	public synchronized SparseArray<ArrayList<GroupMember>> getGroupMembersMap() {
		if (!membersLoaded) {
			reloadMembers();
		}
		return groupMembersMap;
	}

	/** The group's members as the database holds them (the socket stores them on arrival). */
	public synchronized ArrayList<GroupMember> getGroupMembers(int gid) {
		ArrayList<GroupMember> members = GroupMemberDao.getMembers(gid);
		groupMembersMap.put(gid, members);
		return members;
	}

	/**
	 * The group's members held; when there are none yet, the server is asked for them once the
	 * main thread's current work ends, so a screen that asks while it is made has registered for
	 * the answer's event.
	 */
	public void getGroupMembers(final int gid, Callback<List<GroupMember>> callback) {
		ArrayList<GroupMember> members = getGroupMembers(gid);
		if (members.isEmpty()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					GroupMemberProtocol.getInstance().requestMembers(gid);
				}
			});
		}
		callback.onResult(members);
	}

	/** The group's members held, and the server is asked for the current ones. */
	public void loadGroupMembers(int gid, Callback<List<GroupMember>> callback) {
		ArrayList<GroupMember> members = getGroupMembers(gid);
		GroupMemberProtocol.getInstance().requestMembers(gid);
		callback.onResult(members);
	}

	/** The user's membership of the group, or null when the user is not a member. */
	public synchronized GroupMember getGroupMember(int gid, int uid) {
		ArrayList<GroupMember> members = groupMembersMap.get(gid);
		if (members == null) {
			members = getGroupMembers(gid);
		}
		for (GroupMember member : members) {
			if (member.uid == uid) {
				return member;
			}
		}
		return null;
	}

	/**
	 * The group with the account's membership, or null when the account is not known as a member;
	 * then the server is asked for the members.
	 */
	public void loadMyGroup(int gid, DataReadyListener<MyGroup> listener) {
		Group group = getGroup(gid);
		GroupMember member = getGroupMember(gid, AppContext.getInstance().getAccountUid());
		if (member == null) {
			GroupMemberProtocol.getInstance().requestMembers(gid);
		}
		listener.onDataReady(group == null || member == null ? null : new MyGroup(group, member));
	}

	/** The users of the uids that memory or the database holds, in the order of the uids. */
	public void loadUsersStatus(List<Integer> uids, Callback<List<User>> callback) {
		ArrayList<User> users = new ArrayList<User>();
		for (Integer uid : uids) {
			User user = getUser(uid);
			if (user != null) {
				users.add(user);
			}
		}
		callback.onResult(users);
	}

	/** The account's membership of the group (its member_type gives its rights), or null. */
	public void loadMemberRights(int gid, Callback<GroupMember> callback) {
		callback.onResult(getGroupMember(gid, AppContext.getInstance().getAccountUid()));
	}

	// ---------------------- Sessions ----------------------

	/**
	 * Reads the account's sessions from the database again, pinned first, then the latest, into
	 * the account's session cache.
	 */
	public void refreshSessions() {
		ArrayList<WhisperPos> list = new ArrayList<WhisperPos>();
		Cursor cursor = DatabaseManager.getInstance().query2(SessionTable.TABLE, null, null, null, null, null,
				"top desc, time desc", null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				WhisperPos pos = new WhisperPos(cursor.getInt(cursor.getColumnIndex("rId")));
				pos.sType = cursor.getInt(cursor.getColumnIndex("sType"));
				pos.sender = cursor.getInt(cursor.getColumnIndex("sender"));
				pos.msgType = cursor.getInt(cursor.getColumnIndex("msgType"));
				pos.content = cursor.getString(cursor.getColumnIndex("content"));
				pos.time = cursor.getLong(cursor.getColumnIndex("time"));
				pos.unread = cursor.getInt(cursor.getColumnIndex("unread"));
				pos.top = cursor.getLong(cursor.getColumnIndex("top"));
				pos.disturb = cursor.getInt(cursor.getColumnIndex("disturb"));
				list.add(pos);
			}
		}
		DatabaseManager.closeCursor(cursor);
		UserCache.getInstance().saveWhispers(list);
	}

	/** The server id of the oldest message stored for the session, 0 when none is stored. */
	public long getFirstId(int sType, int rId) {
		List<Whisper> whispers = WhisperDao.getWhispers(sType, rId);
		return whispers.isEmpty() ? 0 : whispers.get(0).sid;
	}
}
