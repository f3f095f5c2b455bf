/*
 * A Gson-mapped, Serializable description of one splash-screen ad, with each field filled from the
 * JSON key named in its annotation. isExpire decides whether the ad may be shown now, using the
 * picture URL and the start and finish times. The other methods are plain accessors.
 */
package com.zallarix.ccplayer.servicemodules.config;

import android.text.TextUtils;

import com.zallarix.util.TimeFormatter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 闪屏广告
 */
public class SplashAds implements Serializable {
    /**
     * Kept fixed so that instances serialized earlier can still be read after compatible field
     * changes.
     */
    private static final long serialVersionUID = 3305387704130767381L;
    @SerializedName("id")
    private int mId;

    @SerializedName("title")
    private String mTitle = "";

    @SerializedName("picUrl")
    private String mPicUrl = "";

    @SerializedName("pushId")
    private String mPushId = "";


    @SerializedName("linkUrl")
    private String mLinkUrl = "";


    @SerializedName("protocol")
    private String mProtocol = "";


    @SerializedName("target")
    private String mTarget = "";


    @SerializedName("purpose")
    private int mPurpose;

    @SerializedName("startTime")
    private long mStartTime;

    @SerializedName("durationTime")
    private int mDurationTime;

    @SerializedName("contentMode")
    private int mContentMode;

    /**
     * Defaults to Long.MAX_VALUE so that JSON without a finishTime never expires by its end time.
     * This relies on Gson running the field initializers through the implicit no-argument
     * constructor.
     */
    @SerializedName("finishTime")
    private long mFinishTime = Long.MAX_VALUE;

    @SerializedName("buttonContent")
    private String mButtonContent = "";

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getPicUrl() {
        return mPicUrl;
    }

    public void setPicUrl(String picUrl) {
        mPicUrl = picUrl;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }

    public String getProtocol() {
        return mProtocol;
    }

    public void setProtocol(String protocol) {
        mProtocol = protocol;
    }

    public String getTarget() {
        return mTarget;
    }

    public void setTarget(String target) {
        mTarget = target;
    }

    public int getPurpose() {
        return mPurpose;
    }

    public void setPurpose(int purpose) {
        mPurpose = purpose;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public int getDurationTime() {
        return mDurationTime;
    }

    /**
     * An ad without a picture URL counts as expired, whatever its times. Otherwise both bounds are
     * inclusive: with start 100 and finish 200, a current time of 100 or 200 is not expired, while
     * 99 or 201 is. TimeFormatter's current time has to use the same unit as the JSON times.
     */
    public boolean isExpire() {
        if (TextUtils.isEmpty(mPicUrl)) {
            return true;
        } else {
            long currentTime = TimeFormatter.getCurrentTime();
            return (currentTime > mFinishTime) || (currentTime < mStartTime);
        }
    }

    public void setDurationTime(int durationTime) {
        mDurationTime = durationTime;
    }

    public void setLinkUrl(String linkUrl) {
        mLinkUrl = linkUrl;
    }

    public void setFinishTime(long finishTime) {
        mFinishTime = finishTime;
    }
}
