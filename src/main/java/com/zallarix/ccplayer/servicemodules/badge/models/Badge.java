/*
 * Holds one badge as parsed from JSON through the Gson field names, and extends Honour so that the
 * badge name is stored as the honour title. Besides plain getters and setters, it derives a won
 * flag from the numeric status. It also caches a PicUrl wrapper for the icon, rebuilt whenever the
 * icon URL changes, and never hands out a null achiever list.
 */
package com.zallarix.ccplayer.servicemodules.badge.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.organization.models.Honour;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Badge extends Honour implements Serializable {

    private static final long serialVersionUID = -8237372270288465672L;


    /**
     * Status codes compared against mBadgeStatus. Only WIN_BADGE counts as won, so any other
     * value, including NOT_WIN_BADGE, reads as not won.
     */
    public static final int NOT_WIN_BADGE = 0;
    public static final int WIN_BADGE = 1;

    @SerializedName("icon")
    private String mBadgeIconUrl = "";

    @SerializedName("backgroundImg")
    private String mBadgeBgUrl = "";

    @SerializedName("medalStatus")
    private int mBadgeStatus;

    @SerializedName("infoDes")
    private String mAchieveConditionText = "";//成就条件描述

    @SerializedName("currentCount")
    private int mCurrentCount;

    @SerializedName("targetCount")
    private int mTargetCount;

    @SerializedName("finishCount")
    private int mFinishUserCount;

    @SerializedName("tips")
    private String mTips = "";

    @SerializedName("finishPlayerList")
    private List<User> mAchieveUserList = new ArrayList<>(); //获得标签的用户列表

    @SerializedName("rewardText")
    private String mRewardText = "";//奖励描述

    //处理mBadgeIconUrl
    private PicUrl mBadgeIconPicUrl;

    public String getBadgeIconUrl() {
        return mBadgeIconUrl;
    }

    public PicUrl getBadgeIconPicUrl() {
        // The cached wrapper is reused only while its URL matches the current icon URL, and
        // TextUtils.equals treats two nulls as equal. After setBadgeIconUrl changes the URL, the
        // next call builds a fresh PicUrl.
        if (mBadgeIconPicUrl == null || !TextUtils.equals(mBadgeIconPicUrl.getUrl(), mBadgeIconUrl)) {
            mBadgeIconPicUrl = new PicUrl(mBadgeIconUrl);
        }
        return mBadgeIconPicUrl;
    }

    public String getBadgeName() {
        // The badge name lives in Honour's title, so setBadgeName and getBadgeName share that one
        // value.
        return getHonourTitle();
    }

    public int getCurrentCount() {
        return mCurrentCount;
    }

    public int getTargetCount() {
        return mTargetCount;
    }

    public int getFinishUserCount() {
        return mFinishUserCount;
    }

    public String getTips() {
        return mTips;
    }

    public String getAchieveConditionText() {
        return mAchieveConditionText;
    }

    public List<User> getAchieveUserList() {
        // A null list, for example one stored by setAchieveUserList(null), is replaced with an
        // empty list that is kept. Callers can therefore iterate without a null check.
        if (mAchieveUserList == null) {
            mAchieveUserList = new ArrayList<>();
        }
        return mAchieveUserList;
    }

    public boolean isWinBadge() {
        return mBadgeStatus == WIN_BADGE;
    }

    public int getBadgeStatus() {
        return mBadgeStatus;
    }

    public String getBadgeBgUrl() {
        return mBadgeBgUrl;
    }

    public void setBadgeName(String badgeName) {
        setHonourTitle(badgeName);
    }

    public void setBadgeIconUrl(String badgeIconUrl) {
        mBadgeIconUrl = badgeIconUrl;
    }

    public void setBadgeBgUrl(String badgeBgUrl) {
        mBadgeBgUrl = badgeBgUrl;
    }

    public void setBadgeStatus(int badgeStatus) {
        mBadgeStatus = badgeStatus;
    }

    public void setAchieveConditionText(String achieveConditionText) {
        mAchieveConditionText = achieveConditionText;
    }

    public void setCurrentCount(int currentCount) {
        mCurrentCount = currentCount;
    }

    public void setTargetCount(int targetCount) {
        mTargetCount = targetCount;
    }

    public void setFinishUserCount(int finishUserCount) {
        mFinishUserCount = finishUserCount;
    }

    public void setTips(String tips) {
        mTips = tips;
    }

    /**
     * Stores the given list as is, and getAchieveUserList later returns this same instance unless
     * it is null.
     */
    public void setAchieveUserList(List<User> achieveUserList) {
        mAchieveUserList = achieveUserList;
    }

    public String getRewardText() {
        return mRewardText;
    }
}
