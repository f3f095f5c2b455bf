/*
 * Carries no data; getInstance returns a new instance, so the event's type is the whole message.
 */
package com.zallarix.ccplayer.servicemodules.community.eventbuses;

/**
 * A video list finished refreshing.
 */
public class EBCompleteRefreshVideoFragment {

    public static EBCompleteRefreshVideoFragment getInstance() {
        return new EBCompleteRefreshVideoFragment();
    }
}
