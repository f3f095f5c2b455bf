/*
 * Models a post label with an id, game id, type and name, built from org.json, from Gson, from a
 * Parcel or by hand. The type is DEFAULT_LABEL or COMMON_LABEL, and the same two values key the
 * SparseArray returned by getLabelList. init does not set the type, so each parser stamps it after
 * building a label. A fixed id-to-name map of default labels is built when the class loads, with
 * entry 2 taken from a string resource.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.zallarix.ccplayer.servicemodules.home.models.OnGameCategory;
import com.zallarix.util.Logger2;
import com.zallarix.util.ResourceUtil;
import com.google.gson.annotations.SerializedName;
import com.cyrovel.youxin.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Label extends TagBaseModel implements Parcelable, OnGameCategory, Serializable {

	private static final long serialVersionUID = 628379779545068478L;

	public static final int DEFAULT_LABEL = 0;

	public static final int COMMON_LABEL = 1;


	/**
	 * Filled once at class load, and containValue looks up by name, not id. getLabelMap returns
	 * this same map, so changes a caller makes to it are seen here too.
	 */
	protected static final HashMap<Integer, String> DEFAULT_LABEL_HAS_HASHTABLE = new HashMap<Integer, String>() {

		private static final long serialVersionUID = 1L;

		{
			put(1, "辅助");
			put(2, ResourceUtil.getString(R.string.strategy));
			put(3, "资源");
			put(4, "公告");
			put(5, "活动");
		}
	};
	
	public static boolean containValue(String name){
		
		return Label.DEFAULT_LABEL_HAS_HASHTABLE.containsValue(name);
	}

	public static HashMap<Integer, String> getLabelMap() {
		return DEFAULT_LABEL_HAS_HASHTABLE;
	}

	/**
	 * Gson reads the key "gId" while init reads "gid", so the two paths expect different
	 * spellings.
	 */
	@SerializedName("gId")
	private int mGId;

	private int mType;

	public Label() {
	}

	public Label(JSONObject json) throws JSONException {
		init(json);
	}

	/**
	 * Reads id, gId, type and name in the order writeToParcel writes them. Changing one order
	 * without the other scrambles the fields.
	 */
	public Label(Parcel parcel) {
		setId(parcel.readInt());
		setGId(parcel.readInt());
		setType(parcel.readInt());
		setName(parcel.readString());
	}

	public Label(int id, int gId, int type, String name) {
		setId(id);
		setGId(gId);
		setType(type);
		setName(name);
	}
	
	@Override
	protected void init(JSONObject json) throws JSONException {
		// Leaves the type at its current value; callers set it afterwards.
		setId(json.optInt("id"));
		setGId(json.optInt("gid"));
		setName(json.optString("name"));
	}

	/**
	 * Common labels are kept once per name. A default label is dropped when its name is already a
	 * common label, but defaults are not checked against each other. For common [A, A, B] and
	 * default [B, C, C], the result is common [A, B] and default [C, C]. A string that fails to
	 * parse gives an empty SparseArray.
	 */
	public static SparseArray<ArrayList<Label>> getLabelList(String str) {

		SparseArray<ArrayList<Label>> labels = new SparseArray<ArrayList<Label>>();

		try {
			List<String> cache = new ArrayList<String>();
			JSONObject json = new JSONObject(str);
			ArrayList<Label> commonLabelList = new ArrayList<Label>();
			JSONArray optJSONArray = json.optJSONArray("commonLabel");
			for (int i = 0; optJSONArray != null && i < optJSONArray.length(); i++) {
				Label label = new Label(optJSONArray.optJSONObject(i));
				label.setType(Label.COMMON_LABEL);
				if (!cache.contains(label.getName())) {
					commonLabelList.add(label);
					cache.add(label.getName());
				}
			}
			labels.put(Label.COMMON_LABEL, commonLabelList);

			ArrayList<Label> defaultLabelList = new ArrayList<Label>();
			JSONArray optJSONArray2 = json.optJSONArray("defaultLabel");
			for (int i = 0; optJSONArray2 != null && i < optJSONArray2.length(); i++) {
				Label label = new Label(optJSONArray2.optJSONObject(i));
				label.setType(Label.DEFAULT_LABEL);
				if (!cache.contains(label.getName())) {
					defaultLabelList.add(label);
				}
			}
			labels.put(Label.DEFAULT_LABEL, defaultLabelList);

		} catch (JSONException e) {
			if (Logger2.isEnabled()) {
				Logger2.logException("HomeActivity", e);
			}
		}

		return labels;
	}

	/**
	 * Unlike getLabelList, keeps duplicate names and reads no default labels.
	 */
	public static ArrayList<Label> getCommonLabelList(String str) {

		ArrayList<Label> commonLabelList = new ArrayList<Label>();

		try {
			JSONObject json = new JSONObject(str);
			JSONArray optJSONArray = json.optJSONArray("commonLabel");
			for (int i = 0; optJSONArray != null && i < optJSONArray.length(); i++) {
				Label label = new Label(optJSONArray.optJSONObject(i));
				label.setType(Label.COMMON_LABEL);
				commonLabelList.add(label);
			}
		} catch (JSONException e) {
			if (Logger2.isEnabled()) {
				Logger2.logException("HomeActivity", e);
			}
		}

		return commonLabelList;
	}
	
	

	
	public static final Creator<Label> CREATOR = new Creator<Label>() {

		public Label createFromParcel(Parcel parcel) {
			return new Label(parcel);
		}

		public Label[] newArray(int size) {
			return new Label[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(super.getId());
		parcel.writeInt(this.getGId());
		parcel.writeInt(this.getType());
		parcel.writeString(super.getName());
	}

	public int getId() {
		return super.getId();
	}


	public String getName() {
		return super.getName();
	}

	public int getGId() {
		return mGId;
	}

	public void setGId(int gid) {
		this.mGId = gid;
	}

	public int getType() {
		return mType;
	}

	public void setType(int type) {
		this.mType = type;
	}
	
}
