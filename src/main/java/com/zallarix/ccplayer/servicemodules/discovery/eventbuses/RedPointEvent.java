package com.zallarix.ccplayer.servicemodules.discovery.eventbuses;

/**
 * Posted after a red point changed, so the tab bar recounts its red points.
 */
public class RedPointEvent {

    public static RedPointEvent create() {
        return new RedPointEvent();
    }
}
