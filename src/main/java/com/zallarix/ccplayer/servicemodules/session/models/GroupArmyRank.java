/*
 * Holds a group ranking entry read from a JSON object or from a Parcel. getList turns a JSON array
 * of objects into entries by passing each item's text to the String constructor; the init hook
 * reads name, member, gid, iconfile, activity and intro. picUrl is derived lazily from iconfile
 * and is not written to the Parcel.
 */
package com.zallarix.ccplayer.servicemodules.session.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallarix.ccplayer.base.BaseJsonModel;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.util.Logger2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组排行
 */
public class GroupArmyRank extends BaseJsonModel implements Parcelable{

	public String name;//群名称
	public int member;//群人数
	public int gid;//群id
	public String iconfile;//图标
	public int activity;//活跃值
	public String intro;//宣言
	public PicUrl picUrl;
	
	public static final Creator<GroupArmyRank> CREATOR = new Creator<GroupArmyRank>() {
		
		@Override
		public GroupArmyRank[] newArray(int size) {
			return new GroupArmyRank[size];
		}
		
		@Override
		public GroupArmyRank createFromParcel(Parcel source) {
			return new GroupArmyRank(source);
		}
	};
	
	public GroupArmyRank(){}
	
	/**
	 * Reads in the same order writeToParcel writes: string, int, int, string, int, string.
	 * Changing one side alone misreads every later field.
	 */
	public GroupArmyRank(Parcel in){
		name = in.readString();
		member = in.readInt();
		gid = in.readInt();
		iconfile = in.readString();
		activity = in.readInt();
		intro = in.readString();
	}
	
	public GroupArmyRank(String data) {
		init(getClass().getSimpleName(), data);
	}

	@Override
	protected void init(JSONObject data) throws JSONException {
		name = data.optString("name");
		member = data.optInt("member");
		gid = data.optInt("gid");
		iconfile = data.optString("iconfile");
		activity = data.optInt("activity");
		intro = data.optString("intro");
	}

	public static ArrayList<GroupArmyRank> getList(String result){
		ArrayList<GroupArmyRank> list = new ArrayList<GroupArmyRank>();
		try {
			// Text that is not a JSON array throws here, and an empty list comes back; the failure
			// is logged only when Logger2.isDebug() is true.
			JSONArray data = new JSONArray(result);
			int count = data.length();
			for (int i = 0; i < count; i ++) {
				list.add(new GroupArmyRank(data.optString(i)));
			}
		} catch (JSONException e) {
			if(Logger2.isDebug()){
				Logger2.logException("HomeActivity", e);
			}
		}
		return list;
	}
	
	public PicUrl getPicUrl() {
		if(picUrl == null){
			picUrl = new PicUrl(iconfile);
		}
		return picUrl;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * picUrl is not written, so the receiving side rebuilds it from iconfile on its first
	 * getPicUrl call.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeInt(member);
		dest.writeInt(gid);
		dest.writeString(iconfile);
		dest.writeInt(activity);
		dest.writeString(intro);
	}
	
}
