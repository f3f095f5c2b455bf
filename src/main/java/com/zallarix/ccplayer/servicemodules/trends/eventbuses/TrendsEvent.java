package com.zallarix.ccplayer.servicemodules.trends.eventbuses;

/**
 * Base of the trends notices posted on the bus; the type tells them apart (3 is the count of
 * unread trends news, see NewsCountEvent).
 */
public class TrendsEvent {

    public static final int TYPE_NEWS_COUNT = 3;

    private final int mType;

    public TrendsEvent(int type) {
        this.mType = type;
    }

    public int getType() {
        return mType;
    }
}
