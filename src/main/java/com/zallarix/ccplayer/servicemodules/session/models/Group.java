package com.zallarix.ccplayer.servicemodules.session.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zallarix.ccplayer.app.AppContext;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.dao.GroupDao;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A chat group or guild as the socket sends it and table groups stores it. type 0 is a game group
 * (chat room), 1 a group made of friends, 2 a guild.
 */
public class Group implements Serializable, Parcelable, ISearchItemModel {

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
	private transient int searchType;

	public Group() {
	}

	protected Group(Parcel in) {
		gid = in.readInt();
		name = in.readString();
		icon = in.readString();
		type = in.readInt();
		note = in.readString();
		iconid = in.readInt();
		iconfile = in.readString();
		createtime = in.readInt();
		intro = in.readString();
		max_num = in.readInt();
		total = in.readInt();
		chat = in.readInt();
		hold = in.readInt();
		ispub = in.readInt();
		validate = in.readInt();
		stamp = in.readString();
		tag = in.readInt();
		other = in.readString();
		top = in.readInt();
		owner = in.readInt();
		updatetime = in.readInt();
		schematime = in.readInt();
		alpha = in.readString();
		alphabet = in.readInt();
		anotherName = in.readString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(gid);
		out.writeString(name);
		out.writeString(icon);
		out.writeInt(type);
		out.writeString(note);
		out.writeInt(iconid);
		out.writeString(iconfile);
		out.writeInt(createtime);
		out.writeString(intro);
		out.writeInt(max_num);
		out.writeInt(total);
		out.writeInt(chat);
		out.writeInt(hold);
		out.writeInt(ispub);
		out.writeInt(validate);
		out.writeString(stamp);
		out.writeInt(tag);
		out.writeString(other);
		out.writeInt(top);
		out.writeInt(owner);
		out.writeInt(updatetime);
		out.writeInt(schematime);
		out.writeString(alpha);
		out.writeInt(alphabet);
		out.writeString(anotherName);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<Group> CREATOR = new Creator<Group>() {
		@Override
		public Group createFromParcel(Parcel in) {
			return new Group(in);
		}

		@Override
		public Group[] newArray(int size) {
			return new Group[size];
		}
	};

	/**
	 * Builds the icon addresses of the groups a list showed, so the next list finds them built.
	 */
	public static void initGroupCacheUrls2(java.util.List<? extends ISearchItemModel> items) {
		if (items == null) {
			return;
		}
		for (ISearchItemModel item : items) {
			if (item instanceof Group) {
				Group group = (Group) item;
				group.initPicUrl(group.getGIcon());
			}
		}
	}

	// ---- as a row of the group lists ----

	@Override
	public int getSearchType() {
		return searchType;
	}

	@Override
	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

	@Override
	public void setId(int id) {
		gid = id;
	}

	@Override
	public PicUrl getImageUrl() {
		return initPicUrl(getGIcon());
	}

	@Override
	public void setImageUrl(PicUrl url) {
		picUrl = url;
	}

	@Override
	public String getTitleText() {
		return getGroupName2();
	}

	@Override
	public void setTitleText(String text) {
		name = text;
	}

	@Override
	public String getSubText() {
		return intro;
	}

	@Override
	public void setSubText(String text) {
		intro = text;
	}

	@Override
	public int getCount() {
		return total;
	}

	@Override
	public void setCount(int count) {
		total = count;
	}

	@Override
	public String getCountText() {
		return total > 0 ? total + "人" : "";
	}

	@Override
	public void setGroupType(int type) {
		this.type = type;
	}

	@Override
	public int getTag() {
		return tag;
	}

	/** "1" when the account owns the group (the lists mark its master). */
	@Override
	public String getSortObject1() {
		return AppContext.getInstance().getAccount() != null
				&& owner == AppContext.getInstance().getAccount().getUid() ? "1" : "0";
	}

	@Override
	public String getSortObject2() {
		return alpha;
	}

	@Override
	public String getSortObject3() {
		return String.valueOf(alphabet);
	}

	@Override
	public String getSortObject4() {
		return anotherName;
	}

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

	/**
	 * The stored group is not a game group (type 0, a chat room); a group not stored counts as not one.
	 */
	public static boolean isNotGameGroup(int gid) {
		Group group = GroupDao.getById(gid);
		return group == null || group.type != 0;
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
