/*
 * Holds one tracked event as Gson serializes it, with event name, begin and end stamps, count,
 * accumulated customTime, account uid and an Ext payload. A device-clock mark, refreshed whenever
 * begin or end is accepted, lets getGapTime give the elapsed time that the manager adds on pause.
 */
package com.zallarix.ccplayer.servicemodules.userbehavior;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.util.LogUtil;
import com.zallarix.util.TimeFormatter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AnalyticsTask implements Serializable {
    @SerializedName("event")
    private String mEvent = "";
    @SerializedName("beginTime")
    private long mBeginTime;
    @SerializedName("endTime")
    private long mEndTime;
    @SerializedName("count")
    private int mCount;
    @SerializedName("other")
    private Ext mOther = new Ext();
    /**
     * Milliseconds accumulated across start and pause cycles and merges; each addition is clamped
     * by addCustomTime.
     */
    @SerializedName("customTime")
    private long mCustomTime;
    @SerializedName("uid")
    private int mUid;

    /**
     * 本地存储的起始时间
     */
    private long mSaveStartTime;

    /**
     * 本地起始时间
     */
    private transient long mLocalTime;


    private static final long serialVersionUID = 1563846605101496456L;

    public long getSaveStartTime() {
        return mSaveStartTime;
    }

    public void setSaveStartTime(long saveStartTime) {
        mSaveStartTime = saveStartTime;
    }

    @Override
    public String toString() {
        return "AnalyticsTask{" +
                "mBeginTime=" + mBeginTime + " (" + TimeFormatter.format(mBeginTime) + ") "+ 
                ", mEndTime=" + mEndTime + " (" + TimeFormatter.format(mEndTime) + ") "+ 
                ", mEvent='" + mEvent + '\'' +
                ", mCustomTime=" + mCustomTime +
                ", mSaveStartTime=" + mSaveStartTime+" (" + TimeFormatter.format(mSaveStartTime) + ") "+
                ", mCurrentTime="+ TimeFormatter.now()+" (" + TimeFormatter.format(TimeFormatter.now()) + ")  save gap = "+(TimeFormatter.now()-mSaveStartTime) + 
                " id = " + getOther().getId() +
                '}';
    }

    /**
     * The uid is fixed from the account signed in at creation, and findTask and mergeCachedTasks
     * compare against it.
     */
    public AnalyticsTask() {
        mSaveStartTime = TimeFormatter.now();
        mLocalTime = System.currentTimeMillis();
        mUid = AppContext.getInstance().getAccountUid();
    }

    /**
     * Each addition is clamped to 0..43,200,000 ms (12 hours): 50,000,000 adds 43,200,000 and -5
     * adds 0.
     */
    public void addCustomTime(long customTime) {
        if (customTime < 0) {
            customTime = 0;
        } else if (customTime > 12 * 60 * 60 * 1000) {
            customTime = 12 * 60 * 60 * 1000;
        }
        mCustomTime += customTime;
        if (LogUtil.isDebug()) {
            LogUtil.logWarn(AnalyticsTask.class.getSimpleName(), "统计时长 uid = :" + mUid + " eventType = " + getEvent()
                    + " addedCustomTime = " + customTime + " totalTime = " + mCustomTime);
        }
    }

    public long getCustomTime() {
        return mCustomTime;
    }

    public void setCustomTime(long customTime) {
        this.mCustomTime = customTime > 0 ? customTime : 0;
    }

    public void setUid(int uid) {
        mUid = uid;
    }

    public int getUid() {
        return mUid;
    }

    public String getEvent() {
        return mEvent;
    }

    public void setEvent(String event) {
        mEvent = event;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    /**
     * A zero begin time is replaced with now on first read and kept.
     */
    public long getBeginTime() {
        if (mBeginTime == 0) {
            mBeginTime = TimeFormatter.now();
        }
        return mBeginTime;
    }

    public void setBeginTime(long beginTime) {
        mBeginTime = beginTime;
        mLocalTime = System.currentTimeMillis();
    }

    public long getEndTime() {
        return mEndTime;
    }

    /**
     * An end earlier than the begin is ignored, along with the mark refresh: with begin 1000, an
     * end of 999 leaves both unchanged.
     */
    public void setEndTime(long endTime) {
        if (endTime >= mBeginTime) {
            mEndTime = endTime;
            mLocalTime = System.currentTimeMillis();
        }
    }

    public Ext getOther() {
        if (mOther == null) {
            mOther = new Ext();
        }
        return mOther;
    }

    public void setOther(Ext other) {
        mOther = other;
    }

    public String getAction() {
        return mOther.getAction();
    }

    public void setAction(String action) {
        mOther.setAction(action);
    }

    public String getUrl() {
        return mOther.getUrl();
    }

    public void setUrl(String url) {
        mOther.setUrl(url);
    }

    /**
     * Action and type share mType, so setAction and setType overwrite each other under the key
     * "type".
     */
    public static class Ext implements Serializable {


        private static final long serialVersionUID = -5360021822568581788L;
        @SerializedName("id")
        private int mId;

        public int getId() {
            return mId;
        }

        void setId(int id) {
            mId = id;
        }

        @SerializedName("type")
        private String mType;

        public String getAction() {
            return mType;
        }

        public void setAction(String action) {
            mType = action;
        }

        @SerializedName("url")
        private String mUrl;

        public String getUrl() {
            return mUrl;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        public void setType(String type) {
            mType = type;
        }
    }

    /**
     * Adds a tab id serialized as "tabID" for recommend-page clicks.
     */
    public static class RecommendExt extends Ext implements Serializable {


        private static final long serialVersionUID = -3373683251705550929L;
        @SerializedName("tabID")
        private int mTabId;

        public void setTabId(int tabId) {
            mTabId = tabId;
        }
    }

    /**
     * Measured on the device clock since the last accepted begin or end, not with
     * TimeFormatter.now().
     */
    public long getGapTime() {
        return System.currentTimeMillis() - mLocalTime;
    }
}
