/*
 * Holds one reply in a thread. Gson can fill it through the SerializedName keys, or init can fill
 * it by hand from org.json. getTieziPly parses a single JSON object string and getTieziReplyList
 * parses a JSON array string. Both catch JSONException and return a result instead of null.
 * toJsonObject writes most of the same keys back out.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.util.Logger2;
import com.google.gson.annotations.SerializedName;
import com.nostra13.universalimageloader.b.StringHelper;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TieziReply implements Serializable {
	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long	serialVersionUID	= 4719373724628487150L;

	@SerializedName("tid")
	private int mTid;
	@SerializedName("pcid")
	private int mPcid;
	@SerializedName("pid")
	private int mPid;
	@SerializedName("prpid")
	private int mPrpid;
	@SerializedName("fromUid")
	private int mFromUid;
	@SerializedName("toUid")
	private int mToUid;
	@SerializedName("content")
	private String mContent;
	@SerializedName("fromName")
	private String mFromName;
	@SerializedName("fromAvatar")
	private String mFromAvatar;
	@SerializedName("toName")
	private String mToName;	
	/**
	 * Only Gson, under the key pcKey, or setSendKey fills this field. init and toJsonObject never
	 * touch it.
	 */
	@SerializedName("pcKey")
	private String mSendKey;
	@SerializedName(value = "createTime")
	private long mCreateTime;
	@SerializedName("isplusv")
	private int mIsplusv;
	
	
	/**
	 * The opt getters turn missing keys into 0 or an empty string. The caller must pass a non-null
	 * object.
	 */
	protected void init(JSONObject p) {
		setTid(p.optInt("tid"));
		setPcid(p.optInt("pcid"));
		setPid(p.optInt("pid"));
		setPrpid(p.optInt("prpid"));
		setFromUid(p.optInt("fromUid"));
		setToUid(p.optInt("toUid"));
		setContent(p.optString("content"));
		setCreateTime(p.optLong("createTime"));
		setFromName(p.optString("fromName"));
		setFromAvatar(p.optString("fromAvatar"));
		setToName(p.optString("toName"));
		// Turns a null or the literal text "null" into an empty string, so after init getToName
		// returns neither of them.
		if(getToName()==null || getToName().equals("null"))
			setToName("");
		setIsplusv(p.optInt("isplusv"));
	}
	
	/**
	 * Writes every key that init reads except isplusv, so a reply rebuilt from this object has
	 * isplusv 0. A JSONException stops the puts where it occurred, and the partly filled object is
	 * still returned.
	 */
	public JSONObject toJsonObject() {
		JSONObject p = new JSONObject();
		
		try {
			p.put("tid", getTid());
			p.put("pcid", getPcid());
			p.put("pid", getPid());
			p.put("prpid", getPrpid());
			p.put("fromUid", getFromUid());
			p.put("toUid", getToUid());
			p.put("content", getContent());
			p.put("createTime", getCreateTime());
			p.put("fromName", getFromName());
			p.put("fromAvatar", getFromAvatar());
			p.put("toName", getToName());
		} catch (JSONException e) {
			if (Logger2.isDebug()) {
				Logger2.logException("HomeActivity", e);
			}
		}
		
		return p;
	}
	
	/**
	 * Never returns null. On bad JSON init is never reached, so the reply keeps Java defaults: 0
	 * for numbers and null for strings, including toName.
	 */
	public static TieziReply getTieziPly(String str) {
		TieziReply p=new TieziReply();
		try {
			JSONObject o=new JSONObject(str);	
			p.init(o);
		} catch (JSONException e) {
			if (Logger2.isDebug()) {
				Logger2.logException("HomeActivity", e);
			}	
		}
		return p;
	}
	
	/**
	 * Never returns null. The list is empty when StringHelper.isBlank(str) is true or when str does not parse as a
	 * JSON array.
	 */
	public static ArrayList<TieziReply> getTieziReplyList(String str) {
		ArrayList<TieziReply> l=new ArrayList<TieziReply>();			
		if (!StringHelper.isBlank(str)) {
			try {
				JSONArray arr = new JSONArray(str);
				// Builds one reply per array element and keeps the array's order.
				for (int i = 0; i < arr.length(); i++) {
					TieziReply p = new TieziReply();
					p.init(arr.optJSONObject(i));
					l.add(p);
				}
			} catch (JSONException e) {
				if (Logger2.isDebug()) {
					Logger2.logException("HomeActivity", e);
				}	
			}
		}
		return l;
	}
	
	
	public int getTid() {
		return mTid;
	}

	public void setTid(int tid) {
		this.mTid = tid;
	}

	public int getPcid() {
		return mPcid;
	}

	public void setPcid(int pcid) {
		this.mPcid = pcid;
	}

	public int getPid() {
		return mPid;
	}

	public void setPid(int pid) {
		this.mPid = pid;
	}

	public int getPrpid() {
		return mPrpid;
	}

	public void setPrpid(int prpid) {
		this.mPrpid = prpid;
	}

	public int getFromUid() {
		return mFromUid;
	}

	public void setFromUid(int fromUid) {
		this.mFromUid = fromUid;
	}

	public int getToUid() {
		return mToUid;
	}

	public void setToUid(int toUid) {
		this.mToUid = toUid;
	}

	public String getContent() {
		return mContent;
	}

	public void setContent(String content) {
		this.mContent = content;
	}

	public long getCreateTime() {
		return mCreateTime;
	}

	public void setCreateTime(long createTime) {
		this.mCreateTime = createTime;
	}	

	public String getFromName() {
		return mFromName;
	}

	public void setFromName(String fromName) {
		this.mFromName = fromName;
	}

	public String getFromAvatar() {
		return mFromAvatar;
	}

	public void setFromAvatar(String fromAvatar) {
		this.mFromAvatar = fromAvatar;
	}

	public String getToName() {
		return mToName;
	}

	public void setToName(String toName) {
		this.mToName = toName;
	}

	public int getIsplusv() {
		return mIsplusv;
	}

	public void setIsplusv(int isplusv) {
		this.mIsplusv = isplusv;
	}

	public String getSendKey() {
		return mSendKey;
	}

	public void setSendKey(String sendKey) {
		this.mSendKey = sendKey;
	}

}
