/*
 * Admin lists for a post bar, filled by Gson with super admins under "1" and normal admins under
 * "2". isAdmin checks the current account's uid against both lists and caches the answer in
 * mResult.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.ccplayer.app.AppContext;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 贴吧中管理员数据
 * 
 */
public class PostBarAdmin implements Serializable {

	@SerializedName("1")
	/** 超级管理员集合 */
	private List<Integer> mSuperAdminAccountList = new ArrayList<Integer>();

	@SerializedName("2")
	/** 普通管理员集合 */
	private List<Integer> mNormalAdminAccountList = new ArrayList<Integer>();

	/** -1 未开始计算 1 是 0 不是 */
	private int mResult = -1;

	/** 判断当前帐号是否是管理员 */
	public boolean isAdmin() {

		// The answer is computed once per object, so changes to the account or to the returned
		// lists afterwards are not reflected.
		if (mResult != -1) {
			return mResult == 1;
		}

		int uid = AppContext.getInstance().getAccountUid();
		
		// 先检查是否是超级管理员
		Iterator<Integer> superIterator = getSuperAdminAccountList().iterator();
		while (superIterator.hasNext()) {
			if (uid == superIterator.next().intValue()) {
				mResult = 1;
				return true;
			}
		}

		// 再检查是否是普通管理员
		Iterator<Integer> normalIterator = getNormalAdminAccountList().iterator();
		while (normalIterator.hasNext()) {
			if (uid == normalIterator.next().intValue()) {
				mResult = 1;
				return true;
			}
		}

		mResult = 0;
		return false;
	}

	public List<Integer> getSuperAdminAccountList() {
		return mSuperAdminAccountList;
	}

	public List<Integer> getNormalAdminAccountList() {
		return mNormalAdminAccountList;
	}

}
