package com.zallarix.ccplayer.servicemodules.trends.eventbuses;

import com.zallarix.ccplayer.servicemodules.trends.models.Trends;

import java.util.List;

/**
 * The result of one trends list request: whether it came from the cache, the page type of the
 * load, the server's code and message, the items and the list url it was requested from.
 */
public class TrendsEvents {

    private boolean mFromCache;
    private int mPageType;
    private int mCode;
    private String mDesc;
    private List<Trends> mTrendsList;
    private String mListType;

    private TrendsEvents() {
    }

    public static TrendsEvents create(boolean fromCache, int pageType, int code, String desc,
                                      List<Trends> trendsList, String listType) {
        TrendsEvents events = new TrendsEvents();
        events.mFromCache = fromCache;
        events.mPageType = pageType;
        events.mCode = code;
        events.mDesc = desc;
        events.mTrendsList = trendsList;
        events.mListType = listType;
        return events;
    }

    public boolean isFromCache() {
        return mFromCache;
    }

    public int getPageType() {
        return mPageType;
    }

    public int getCode() {
        return mCode;
    }

    public String getDesc() {
        return mDesc;
    }

    /**
     * Null when the request failed.
     */
    public List<Trends> getTrendsList() {
        return mTrendsList;
    }

    public String getListType() {
        return mListType;
    }
}
