/*
 * A User as seen on another user's profile, adding a friend flag, family details and medal tips.
 * getUser copies a plain User into this type and keeps this object's extra fields. The name and
 * remark getters first refresh the remark from UserCache when the user is followed.
 */
package com.zallarix.ccplayer.servicemodules.login.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.family.models.FamilyDetail;
import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class VisitUser extends User {

	private static final long serialVersionUID = 1999961249549668508L;

	@SerializedName("medalTips")
	private String mMedalTips = "";

	//家族信息
	@SerializedName("family")
	private FamilyDetail mFamilyDetail;

	@SerializedName("isFriend")
	private boolean mIsFriend;

	/**
	 * A VisitUser holding what user holds; this page's friend flag, family and medal tips stay.
	 */
	public VisitUser getUser(User user) {
		// Gson writes user to a tree and reads it back as VisitUser, so only fields Gson maps
		// carry over; the extra fields are then set from this object.
		VisitUser visitUser = new Gson().fromJson(new Gson().toJsonTree(user), VisitUser.class);
		visitUser.mIsFriend = mIsFriend;
		visitUser.mFamilyDetail = mFamilyDetail;
		visitUser.mMedalTips = mMedalTips;
		return visitUser;
	}

	public boolean isFriend() {
		return mIsFriend;
	}

	public void setFriend(boolean isFriend) {
		mIsFriend = isFriend;
	}

	public int getVip() {
		return getPlusV();
	}

	public int getArticalComment() {
		return getAccountNum().getArtComment();
	}

	public PicUrl getPicUrl() {
		return getAvatarPicUrl();
	}

	public void updateUser(String nickname, String avatar, int uid){
		setAvatar(avatar);
		setNickname(nickname);
		setUid(uid);
	}

	@Override
	public String getUserName() {
		updateRemark();
		return super.getUserName();
	}

	@Override
	public String getUserRemark() {
		updateRemark();
		return super.getUserRemark();
	}

	private void updateRemark(){
		// Only a followed user's remark is refreshed; the lookup in UserCache uses this user's
		// uid.
		if (isFollowed()){
			User user = UserCache.getInstance().getCachedUser(getUid());
			String remark = "";
			if (user != null){
				remark = user.getRemark();
			}
			// Only a non-empty cached remark replaces the current one, so a missing cache entry or
			// a blank remark keeps the old value.
			if (TextUtils.isEmpty(remark) == false){
				//以新的为准
				setRemark(remark);
			}
		}
	}

	public FamilyDetail getFamilyDetail() {
		return mFamilyDetail;
	}

	public void setFamilyDetail(FamilyDetail familyDetail) {
		mFamilyDetail = familyDetail;
	}

	public String getMedalTips() {
		return mMedalTips;
	}

	public void setMedalTips(String medalTips) {
		mMedalTips = medalTips;
	}
}
