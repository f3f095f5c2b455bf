package com.zallarix.ccplayer.servicemodules.trends.eventbuses;

import com.zallarix.ccplayer.servicemodules.trends.models.Trends;

/**
 * The end of sending a trends item: success, the local item, the item the server returned and
 * the server's message (both null when it could not be sent).
 */
public class TrendsSendEvent {

    private boolean mSuccess;
    private Trends mTrends;
    private Trends mResult;
    private String mDesc;

    private TrendsSendEvent() {
    }

    public static TrendsSendEvent create(boolean success, Trends trends, Trends result, String desc) {
        TrendsSendEvent event = new TrendsSendEvent();
        event.mSuccess = success;
        event.mTrends = trends;
        event.mResult = result;
        event.mDesc = desc;
        return event;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public Trends getTrends() {
        return mTrends;
    }

    public Trends getResult() {
        return mResult;
    }

    public String getDesc() {
        return mDesc;
    }
}
