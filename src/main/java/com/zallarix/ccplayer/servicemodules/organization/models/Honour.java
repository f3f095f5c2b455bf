/*
 * A Gson-mapped, serializable record of one honour (medal): id, icon URL, title and obtain time.
 * It also keeps a lazily rebuilt PicUrl wrapper for the icon and builds a display string for the
 * time.
 */
package com.zallarix.ccplayer.servicemodules.organization.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.util.TimeFormatter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Honour implements Serializable{

	private static final long serialVersionUID = -77721196788379056L;

   /**
    * Gson fills this from either "mid" or "medalId", so both payload shapes map to the same id.
    */
   @SerializedName(alternate = "medalId", value="mid")
    protected int mId;

	@SerializedName(value = "picture")
	private String mHonourIconUrl = "";

	private PicUrl mHonourIconPicUrl;

	@SerializedName(value = "title")
	private String mHonourTitle = "";

	@SerializedName(value = "createTime")
	private long mHonourObtainTime;

	public int getId() {
		return mId;
	}

	public void setId(int id) {
		this.mId = id;
	}

	public String getHonourIconUrl() {
		return mHonourIconUrl;
	}

	public void setHonourIconUrl(String mHonourIconUrl) {
		this.mHonourIconUrl = mHonourIconUrl;
	}

	public PicUrl getHonourIconPicUrl() {
		// Rebuilds the wrapper when none exists or when its URL no longer equals the current
		// string, for example after setHonourIconUrl("b") replaces "a"; TextUtils.equals treats
		// two nulls as equal.
		if(mHonourIconPicUrl == null || !TextUtils.equals(mHonourIconPicUrl.getUrl(), mHonourIconUrl)) {
			mHonourIconPicUrl = new PicUrl(mHonourIconUrl);
		}
		return mHonourIconPicUrl;
	}

	public String getHonourTitle() {
		return mHonourTitle;
	}

	public void setHonourTitle(String mHonourTitle) {
		this.mHonourTitle = mHonourTitle;
	}

	public String getHonourObtainTime() {
		// The text is the formatted timestamp followed by a fixed suffix.
		return TimeFormatter.formatTime(mHonourObtainTime) + "获得";
	}

	public void setHonourObtainTime(long mHonourObtainTime) {
		this.mHonourObtainTime = mHonourObtainTime;
	}

}
