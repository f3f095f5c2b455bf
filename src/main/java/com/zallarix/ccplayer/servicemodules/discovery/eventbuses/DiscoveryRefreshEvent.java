package com.zallarix.ccplayer.servicemodules.discovery.eventbuses;

/**
 * Asks the Discovery and Me lists to redraw their items and red points.
 */
public class DiscoveryRefreshEvent {

    public static DiscoveryRefreshEvent create() {
        return new DiscoveryRefreshEvent();
    }
}
