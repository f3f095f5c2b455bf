/*
 * Holds a recommended user whose SerializedName keys let Gson fill it from JSON; it also
 * implements Serializable. The "avatar" key lands in headurl, and getAvatar derives a PicUrl from
 * it on first use. mAvatar, mIsAdded and mGame carry no SerializedName key.
 */
package com.zallarix.ccplayer.servicemodules.session.models;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 推荐用户
 */
public class RecommendUser implements Serializable{
	/**
	 * Kept fixed so stored serialized instances stay readable; changing it makes them fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -907913611115488116L;
	
	@SerializedName("uid")
	private int mUid;
	@SerializedName("nickname")
	private String mNickname;
	@SerializedName("manifesto")
	private String mManifesto;
	@SerializedName("avatar")
	private String headurl;
	private PicUrl mAvatar;
	@SerializedName("commonFollow")
	private int mCommonFollow; //共同关注的人
	@SerializedName("gameCount")
	private int mGameCount; 
	private boolean mIsAdded=false;
	@SerializedName("sex")
	private int mSex;
	private String mGame;
	@SerializedName("isplusv")
	private int mVip=0;


	public int getUid() {
		return mUid;
	}
	public void setUid(int uid) {
		this.mUid = uid;
	}
	public String getNickname() {
		return mNickname;
	}
	public void setNickname(String nickname) {
		this.mNickname = nickname;
	}
	public String getManifesto() {
		return mManifesto;
	}
	public void setManifesto(String manifesto) {
		this.mManifesto = manifesto;
	}
	public String getHeadurl() {
		return headurl;
	}
	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}
	
	/**
	 * Cached after the first call, so a later setHeadurl does not change the returned avatar
	 * unless setAvatar resets it.
	 */
	public PicUrl getAvatar() {
		if (mAvatar==null) {
			mAvatar = PicUrl.newPicUrl(headurl);
		}
		return mAvatar;
	}
	public void setAvatar(PicUrl avatar) {
		this.mAvatar = avatar;
	}
	public int getCommonFollow() {
		return mCommonFollow;
	}
	public void setCommonFollow(int commonFollow) {
		this.mCommonFollow = commonFollow;
	}
	public int getGameCount() {
		return mGameCount;
	}
	public void setGameCount(int gameCount) {
		this.mGameCount = gameCount;
	}
	public boolean isAdded() {
		return mIsAdded;
	}
	public void setAdded(boolean isAdded) {
		this.mIsAdded = isAdded;
	}
	public int getSex() {
		return mSex;
	}
	public void setSex(int sex) {
		this.mSex = sex;
	}
	public String getGame() {
		return mGame;
	}
	public void setGame(String game) {
		this.mGame = game;
	}
	public int getVip() {
		return mVip;
	}
	public void setVip(int vip) {
		this.mVip = vip;
	}
	
	
	
}
