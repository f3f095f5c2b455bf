/*
 * Holds a group member entry for member lists and search, passed between components as a Parcel.
 * Its title comes from the remark, then the nickname, then the cached user record, and sort key 1
 * is the pinyin initial of that title. setMemOrder turns a member type into a rank with the owner
 * first. Only a subset of the fields survives parceling.
 */
package com.zallarix.ccplayer.servicemodules.session.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.util.PinyinUtil;

/**
 * 群组成员
 */
public class GroupMember implements Parcelable, ISearchItemModel{
	/*
	 * 成员类型 1:群主 2:管理员 0:普通用户
	 */
	public static enum MEMBER_TYPE {
		/**
		 * The values 1, 2 and 0 match the member_type field; ordering comes from setMemOrder, not
		 * from the enum's declaration order.
		 */
		MEMBER_MASTER {
			// 群主
			@Override
			public int getMembertype() {
				return 1;
			}
		},
		MEMBER_MGR {
			// 管理员
			@Override
			public int getMembertype() {
				return 2;
			}
		},
		MEMBER_ORDINARY {
			// 普通用户
			@Override
			public int getMembertype() {
				return 0;
			}
		};

		public abstract int getMembertype();
	}
	
	public String key;
	public int id;
	public int gid;
	public int uid;
	public int member_type;
	public String nick;//群成员昵称
	public String remark;//群成员备注
	public String icon;//群成员头像
	public int createtime;//群成员加入时间
	public int last_time;//最后更改时间
	public int member_type_order;//角色排序
	public String other;//扩展数据
	public String stamp;//标记
	public boolean flag_del = false;// 假删除 true为已删除 false 未删除
	public boolean isSelected = false;
	public boolean isShowCategoryView = false;
	public String alpha;
	public String manifesto;//签名
	public int sex;//性别
	public int vip;//是否为vip
	/** When the member joined the group (createtime, in seconds). */
	public int getEnterTime() {
		return createtime;
	}

	/**
	 * Built from icon on the first call and cached, so a later change to icon is ignored unless
	 * setImageUrl replaces the cached value.
	 */
	public PicUrl getPicUrl() {
		if(picUrl == null){
			picUrl = new PicUrl(icon);
		}
		return picUrl;
	}
	
	@Override
	public int getSearchType() {
		return 0;
	}

	@Override
	public void setSearchType(int arg0) {
		
	}

	@Override
	public int getId() {
		// Returns uid rather than id, and setId ignores its argument.
		return uid;
	}

	@Override
	public void setId(int arg0) {
		
	}

	@Override
	public PicUrl getImageUrl() {
		return getPicUrl();
	}

	@Override
	public void setImageUrl(PicUrl arg0) {
		this.picUrl = arg0;
	}

	@Override
	public String getTitleText() {
		// If getUserName gives an empty or null name, the cached user's name is used instead; with
		// no cached user, the empty or null name is returned as is.
		String name = getUserName();
		if(TextUtils.isEmpty(name)){
			User user = ChatDataManager.getInstance().getUser(uid);
			if(user != null){
				name = user.getUserName();
			}
		}
		return name;
	}

	@Override
	public void setTitleText(String arg0) {
		
	}

	@Override
	public String getSubText() {
		return null;
	}

	@Override
	public void setSubText(String arg0) {
		
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public void setCount(int arg0) {
		
	}

	@Override
	public String getCountText() {
		return null;
	}

	@Override
	public int getGroupType() {
		return 0;
	}

	@Override
	public void setGroupType(int arg0) {
		
	}

	@Override
	public int getTag() {
		return 0;
	}

	@Override
	public String getSortObject1() {
		// Recomputed on every call from the title's pinyin, so each call repeats the user lookup
		// and the pinyin conversion.
		return PinyinUtil.getAlpha(PinyinUtil.getPinyin(getTitleText()));
	}

	@Override
	public String getSortObject2() {
		// Sort keys 2 to 4 are null here rather than empty strings.
		return null;
	}

	@Override
	public String getSortObject3() {
		return null;
	}

	@Override
	public String getSortObject4() {
		return null;
	}
	
	public GroupMember() {
	}
	
	/**
	 * The read order must match writeToParcel. nick, remark, icon, createtime, alpha and the
	 * selection flags are not carried, so they come back empty or false.
	 */
	public GroupMember(Parcel in) {
		key = in.readString();
		id = in.readInt();
		gid = in.readInt();
		uid = in.readInt();
		member_type = in.readInt();
		last_time = in.readInt();
		other = in.readString();
		vip = in.readInt();
		manifesto = in.readString();
		sex = in.readInt();
	}
	
	public GroupMember(String key) {
		super();
		this.key = key;
	}

	public GroupMember(String key, int id, int gid, int uid, int member_type,
			int last_time, String other) {
		super();
		this.key = key;
		this.id = id;
		this.gid = gid;
		this.uid = uid;
		this.member_type = member_type;
		this.last_time = last_time;
		this.other = other;
	}

	public PicUrl picUrl;
	/**
	 * Returns the rank without storing it: type 1 gives 0, type 2 gives 1, type 0 gives 2, and any
	 * other value, such as 5, gives -1, which comes before the owner when ranks are compared
	 * ascending.
	 */
	public static int setMemOrder(int member_type){
			int order = -1;
			if(member_type==MEMBER_TYPE.MEMBER_MASTER.getMembertype()){
				order = 0;
			}else if(member_type==MEMBER_TYPE.MEMBER_MGR.getMembertype()){
				order = 1;
			}else if(member_type==MEMBER_TYPE.MEMBER_ORDINARY.getMembertype()){
				order = 2;
			}
			return order;
		
	}
	@Override
	public String toString() {
		return "GroupMember [key=" + key + ", id=" + id + ", gid=" + gid
				+ ", uid=" + uid + ", member_type=" + member_type + ", nick="
				+ nick + ", remark=" + remark + ", createtime=" + createtime
				+ ", last_time=" + last_time + ", member_type_order="
				+ member_type_order + ", other=" + other + ", flag_del="
				+ flag_del + ", isSelected=" + isSelected + "]";
	}

	/**
	 * A non-empty remark wins over nick. A remark or nick of exactly one space becomes "", so a
	 * remark of " " gives "" even when nick is set.
	 */
	public String getUserName(){
		String name = "";
		if(!TextUtils.isEmpty(remark)){
			name = " ".equals(remark) ? "" : remark;
		}else{
			name = " ".equals(nick) ? "" : nick;
		}
		return name;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order must match the Parcel constructor field by field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(key);
		dest.writeInt(id);
		dest.writeInt(gid);
		dest.writeInt(uid);
		dest.writeInt(member_type);
		dest.writeInt(last_time);
		dest.writeString(other);
		dest.writeInt(vip);
		dest.writeString(manifesto);
		dest.writeInt(sex);
	}
	
	public static final Creator<GroupMember> CREATOR = new Creator<GroupMember>() {
		
		@Override
		public GroupMember[] newArray(int size) {
			return new GroupMember[size];
		}
		
		@Override
		public GroupMember createFromParcel(Parcel source) {
			return new GroupMember(source);
		}
	};
}
