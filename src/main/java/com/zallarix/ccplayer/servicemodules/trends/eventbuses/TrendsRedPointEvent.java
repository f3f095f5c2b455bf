package com.zallarix.ccplayer.servicemodules.trends.eventbuses;

/**
 * New trends of followed users: count is the number shown on the "me" red point.
 */
public class TrendsRedPointEvent {

    public int count;

    public TrendsRedPointEvent(int count) {
        this.count = count;
    }
}
