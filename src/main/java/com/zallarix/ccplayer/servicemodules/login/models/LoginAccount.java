/*
 * A saved login account as kept in AppCacheStore's account list: account id, avatar, stored
 * password, its length and optional user info. The pendant accessors create a User seeded with the
 * avatar on first use. The static helper blanks the stored password of the current account.
 */
package com.zallarix.ccplayer.servicemodules.login.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.util.cache.AppCacheStore;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LoginAccount implements Serializable {

	private static final long serialVersionUID = 1L;
	@SerializedName("wjacct")
	public String wjacct;
	@SerializedName("avatar")
	public String avatar;
	@SerializedName("pass")
	public String pass;
	@SerializedName("passLen")
	public int passLen;
	@SerializedName("userInfo")
	public User mUserInfo;

	/**
	 * Built from avatar on the first getAvatarPicUrl call and reused afterwards, so a later avatar
	 * change does not update it.
	 */
	public PicUrl picUrl;

	LoginAccount() {
		wjacct = "";
		avatar = "";
		pass = "";
	}

	public PicUrl getAvatarPicUrl() {
		if (picUrl == null) {
			this.picUrl = new PicUrl(avatar);
		}
		return picUrl;
	}

	public PicUrl getPendantPicUrl(){
		if (mUserInfo == null) {
			mUserInfo = new User();
			mUserInfo.setAvatar(avatar);
		}
		return mUserInfo.getPendantPicUrl();
	}

	public String getPendant(){
		if (mUserInfo == null) {
			mUserInfo = new User();
			mUserInfo.setAvatar(avatar);
		}
		return mUserInfo.getPendant();
	}
	public void setPendant(String pendant){
		if (mUserInfo == null) {
			mUserInfo = new User();
			mUserInfo.setAvatar(avatar);
		}
		mUserInfo.setPendant(pendant);
	}

	/**
	 * Token失效后，清除当前账号保存的密码
	 */
	public static void clearAndSavePwdWhenTokenInvalidate() {
		// Clears pass on every stored entry matching the current account, then saves the whole
		// list back; an absent or empty list is left alone.
		ArrayList<LoginAccount> accounts = AppCacheStore.getAccountList();
		if (accounts == null || accounts.size() == 0) {
			return;
		}
		String cuWjacct = AppContext.getInstance().getAccount().getWjacct();
		for (int i = 0; i< accounts.size(); i++) {
			if (TextUtils.equals(accounts.get(i).wjacct, cuWjacct)) {
				accounts.get(i).pass = "";
			}
		}

		AppCacheStore.saveAccountList(accounts);
	}
}
