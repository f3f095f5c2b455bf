package com.zallarix.ccplayer.servicemodules.trends.eventbuses;

/**
 * The number of unread trends news (likes and comments on the user's own items).
 */
public class NewsCountEvent extends TrendsEvent {

    private final int mCount;

    public NewsCountEvent(int count) {
        super(TYPE_NEWS_COUNT);
        this.mCount = count;
    }

    public int getCount() {
        return mCount;
    }
}
