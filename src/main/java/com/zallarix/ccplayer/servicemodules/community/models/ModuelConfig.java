/*
 * Describes one configured module entry: title, subtitle, image, type, scope, and an ExtData
 * object holding url, version, id, topic name, background color and icon. It can be filled by Gson
 * from the annotated keys, or from org.json through getModuelConfigs, which calls init for each
 * array element. The getters and setters for the ExtData values read and write mExtData directly.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.util.Logger2;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuelConfig implements Serializable {
	private static final long serialVersionUID = -2126087498845076796L;

	@SerializedName("title")
	private String mTitle;

	@SerializedName("subTitle")
	private String mSubTitle;

	@SerializedName("img")
	private String mImg;

	@SerializedName("imgType")
	private int mImgType;

	@SerializedName("type")
	private int mType;

	@SerializedName("extData")
	private ExtData mExtData = new ExtData();

	@SerializedName("scope")
	private int mScope;
	
	
	public ExtData getExtData() {
		return mExtData;
	}

	public void setExtData(ExtData extData) {
		this.mExtData = extData;
	}

	public int getId() {
		return mExtData.mId;
	}

	public void setId(int extId) {
		mExtData.mId = extId;
	}

	public String getTopicName() {
		return mExtData.mTopicName;
	}

	public void setTopicName(String topicName) {
		this.mExtData.mTopicName = topicName;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}

	public String getSubTitle() {
		return mSubTitle;
	}

	public void setSubTitle(String subTitle) {
		this.mSubTitle = subTitle;
	}

	public String getImg() {
		return mImg;
	}

	public void setImg(String img) {
		this.mImg = img;
	}

	public int getImgType() {
		return mImgType;
	}

	public void setImgType(int imgType) {
		this.mImgType = imgType;
	}

	public int getType() {
		return mType;
	}

	public void setType(int type) {
		this.mType = type;
	}

	public int getScope() {
		return mScope;
	}

	public void setScope(int scope) {
		this.mScope = scope;
	}

	public String getUrl() {
		return mExtData.mUrl;
	}

	public void setUrl(String url) {
		this.mExtData.mUrl = url;
	}

	public String getVersion() {
		return mExtData.mVersion;
	}

	public void setVersion(String version) {
		mExtData.mVersion = version;
	}

	public String getBgColor() {
		return mExtData.bgColor;
	}

	/**
	 * Integer.toHexString gives no leading zeros and no "#", so 0x00FF00 becomes "ff00". An
	 * eight-digit result has its last two digits moved to the front: 0x11223344 gives "11223344",
	 * then "44112233". Zero becomes an empty string, and optInt also returns zero when the key is
	 * missing.
	 */
	public void setBgColor(int color) {
		if (color == 0) {
			this.mExtData.bgColor = "";
		} else {
			String hex = Integer.toHexString(color);
			// 8位时把最后两位移到最前面
			if (hex.length() == 8) {
				String ff = hex.substring(0, 6);
				String gg = hex.substring(6, 8);
				hex = gg + ff;
			}

			this.mExtData.bgColor = hex;
		}
	}

	public String getIcon() {
		return mExtData.icon;
	}

	public void setIcon(String icon) {
		this.mExtData.icon = icon;
	}

	protected void init(JSONObject json) throws JSONException {

		this.mTitle = json.optString("title");
		this.mSubTitle = json.optString("subTitle");
		this.mImg = json.optString("img");
		this.mImgType = json.optInt("imgType");
		this.mType = json.optInt("type");
		this.mScope = json.optInt("scope");

		// The "extData" object must be present, because every following line reads from it.
		JSONObject optJSONObject = json.optJSONObject("extData");

		setUrl(optJSONObject.optString("url"));
		setVersion(optJSONObject.optString("version"));
		// The JSON key "mid" becomes the id returned by getId.
		setId(optJSONObject.optInt("mid"));
		setTopicName(optJSONObject.optString("topicName"));
		setBgColor(optJSONObject.optInt("bgColor"));
		setIcon(optJSONObject.optString("icon"));
	}

	/**
	 * Returns null for a null array. getJSONObject throws for an element that is not an object,
	 * which ends the loop and returns only the configs built before it.
	 */
	public static List<ModuelConfig> getModuelConfigs(JSONArray jsonArray) {

		if (jsonArray == null) {
			return null;
		}

		List<ModuelConfig> configs = new ArrayList<ModuelConfig>();

		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				ModuelConfig config = new ModuelConfig();
				config.init(jsonArray.getJSONObject(i));
				configs.add(config);
			}
		} catch (JSONException e) {
			if (Logger2.isEnabled()) {
				Logger2.logException("HomeActivity", e);
			}
		}

		return configs;
	}

	/**
	 * A non-static inner class, so each ExtData belongs to its ModuelConfig. Its fields are
	 * reached only through the outer class's getters and setters.
	 */
	private class ExtData implements Serializable {
		private static final long serialVersionUID = 698077932959719437L;

		@SerializedName("url")
		private String mUrl;

		@SerializedName("version")
		private String mVersion;

		@SerializedName("mid")
		private int mId;

		@SerializedName("topicName")
		private String mTopicName;

		@SerializedName("bgColor")
		private String bgColor;// 十六进制颜色字符串

		@SerializedName("icon")
		private String icon;

	}

}
