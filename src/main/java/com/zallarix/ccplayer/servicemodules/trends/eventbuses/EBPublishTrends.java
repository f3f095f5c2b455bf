/*
 * Serializable event for a trends publish. It carries the published Trends item and a type that
 * says which screen it targets, home or the user's own trends.
 */
package com.zallarix.ccplayer.servicemodules.trends.eventbuses;

import com.zallarix.ccplayer.servicemodules.trends.models.Trends;

import java.io.Serializable;

public class EBPublishTrends implements Serializable{

    private static final long serialVersionUID = 3711966505282630002L;

    public static final int TYPE_HOME = 1;

    public static final int TYPE_MY_TRENDS = 2;

    private Trends mTrends;
    private int mType;
    private boolean mSrc;

    public EBPublishTrends() {
    }

    public int getType() {
        return mType;
    }

    public  Trends getTrends() {
        return mTrends;
    }

    public  boolean isSrc() {
        return mSrc;
    }
    /**
     * Sets only the type and item; the src flag stays false.
     */
    public static EBPublishTrends getInstance(int type,Trends trends) {
        EBPublishTrends instance = new EBPublishTrends();
        instance.mType = type;
        instance.mTrends = trends;
        return instance;
    }


}
