package com.zallarix.ccplayer.servicemodules.discovery.eventbuses;

/**
 * Posted after the discover options were loaded and the discovery config was reloaded.
 */
public class DiscoverOptLoadedEvent {
}
