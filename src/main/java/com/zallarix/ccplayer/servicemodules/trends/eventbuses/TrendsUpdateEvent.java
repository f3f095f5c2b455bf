package com.zallarix.ccplayer.servicemodules.trends.eventbuses;

/**
 * Posted after the user's trends changed (published, deleted), so the lists showing them reload.
 */
public class TrendsUpdateEvent {

    public static TrendsUpdateEvent create() {
        return new TrendsUpdateEvent();
    }
}
