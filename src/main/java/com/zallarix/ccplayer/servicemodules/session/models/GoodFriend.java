package com.zallarix.ccplayer.servicemodules.session.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallarix.ccplayer.servicemodules.login.models.User;

/**
 * A friend of the account (table goodfriend): the user, the contact group it is filed in (500
 * for friends who follow each other), and its place in the contact lists.
 */
public class GoodFriend extends User implements IContactsItemModel {

	private static final long serialVersionUID = 1L;

	private int gid;
	private int createtime;
	private String stamp = "0";
	private int selectedType;
	private int sortObject2;
	private String sortObject3;

	public GoodFriend() {
	}

	public GoodFriend(User user) {
		cloneFromSocket(user);
		setRemark(user.getRemark());
	}

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public int getCreatetime() {
		return createtime;
	}

	public void setCreatetime(int createtime) {
		this.createtime = createtime;
	}

	public String getStamp() {
		return stamp;
	}

	public void setStamp(String stamp) {
		this.stamp = stamp;
	}

	@Override
	public int getSelectedType() {
		return selectedType;
	}

	@Override
	public void setSelectedType(int selectedType) {
		this.selectedType = selectedType;
	}

	@Override
	public void setSortObject2(int sortObject2) {
		this.sortObject2 = sortObject2;
	}

	@Override
	public void setSortObject3(String sortObject3) {
		this.sortObject3 = sortObject3;
	}

	/** Friends are sorted by initial alone, so the first key is the same for all. */
	@Override
	public String getSortObject1() {
		return "";
	}

	@Override
	public String getSortObject2() {
		return String.valueOf(sortObject2);
	}

	@Override
	public String getSortObject3() {
		return sortObject3 == null ? "" : sortObject3;
	}

	/** Within one initial, by the name shown. */
	@Override
	public String getSortObject4() {
		return String.valueOf(getTitleText());
	}

	protected GoodFriend(Parcel in) {
		super(in);
		gid = in.readInt();
		createtime = in.readInt();
		stamp = in.readString();
		selectedType = in.readInt();
		sortObject2 = in.readInt();
		sortObject3 = in.readString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeInt(gid);
		out.writeInt(createtime);
		out.writeString(stamp);
		out.writeInt(selectedType);
		out.writeInt(sortObject2);
		out.writeString(sortObject3);
	}

	public static final Parcelable.Creator<GoodFriend> CREATOR = new Parcelable.Creator<GoodFriend>() {
		@Override
		public GoodFriend createFromParcel(Parcel in) {
			return new GoodFriend(in);
		}

		@Override
		public GoodFriend[] newArray(int size) {
			return new GoodFriend[size];
		}
	};

}
