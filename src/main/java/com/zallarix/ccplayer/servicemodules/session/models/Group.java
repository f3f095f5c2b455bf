package com.zallarix.ccplayer.servicemodules.session.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.dao.GroupDao;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A chat group or guild as the socket sends it and table groups stores it. type 0 is a game group
 * (chat room), 1 a group made of friends, 2 a guild.
 */
public class Group implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The name a group of friends has until someone names it. */
	public static final String GROUP_DEFAULT_NAME = "群聊";

	public int gid;
	public String name;
	public String icon;
	public int type = -1;
	public String note;
	public int iconid;
	public String iconfile;
	public int createtime;
	public String intro;
	public int max_num;
	public int total;
	/** Message setting of the session: AccountUtils.CHAT_ON or CHAT_OFF. */
	public int chat;
	/** 1 while the group is kept in the contacts. */
	public int hold;
	public int ispub;
	public int validate;
	/** "0" while the group is online. */
	public String stamp = "0";
	/** The game the group belongs to. */
	public int tag;
	public String other;
	public int top;
	/** Uid of the owner. */
	public int owner;
	public int updatetime;
	public int schematime;

	/** Initial of the name's pinyin, and 1 when that initial is "#". */
	public String alpha;
	public int alphabet;
	/** For groups of friends: the members' nicknames. */
	public String anotherName;

	private transient PicUrl picUrl;

	public int getId() {
		return gid;
	}

	public int getGroupType() {
		return type;
	}

	public int getMaster() {
		return owner;
	}

	/**
	 * The version of the group info that a change is made against.
	 */
	public int getUpdateTag() {
		return updatetime;
	}

	/**
	 * The stored info is not to be trusted: its type is unknown or it is older than the server's.
	 */
	public boolean isInvalidate() {
		return type == -1 || updatetime < schematime;
	}

	/**
	 * The group is no longer stored, because it was dissolved or left.
	 */
	public static boolean isDelGroup(int gid) {
		return GroupDao.getById(gid) == null;
	}

	public String getGIcon() {
		return TextUtils.isEmpty(iconfile) ? icon : iconfile;
	}

	public PicUrl initPicUrl(String url) {
		if (picUrl == null || !TextUtils.equals(picUrl.getUrl(), url)) {
			picUrl = PicUrl.newPicUrl(url);
		}
		return picUrl;
	}

	/**
	 * The name, or the default name when it has none.
	 */
	public String getGroupNameString() {
		return TextUtils.isEmpty(name) ? GROUP_DEFAULT_NAME : name;
	}

	/**
	 * The name; for an unnamed group of friends, the members' nicknames.
	 */
	public String getGroupName2() {
		if ((TextUtils.isEmpty(name) || GROUP_DEFAULT_NAME.equals(name)) && !TextUtils.isEmpty(anotherName)) {
			return anotherName;
		}
		return getGroupNameString();
	}

	public String getDisturbJsonString() {
		return toJson("chat", chat);
	}

	public String getHoldJsonString() {
		return toJson("hold", hold);
	}

	private static String toJson(String key, int value) {
		JSONObject json = new JSONObject();
		try {
			json.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return json.toString();
	}

}
