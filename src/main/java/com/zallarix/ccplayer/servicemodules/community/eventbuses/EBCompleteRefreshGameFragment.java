package com.zallarix.ccplayer.servicemodules.community.eventbuses;

/**
 * A post list of the circle home finished refreshing.
 */
public class EBCompleteRefreshGameFragment {

    public static EBCompleteRefreshGameFragment getInstance() {
        return new EBCompleteRefreshGameFragment();
    }
}
