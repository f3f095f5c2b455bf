package com.google.android.exoplayer2.trackselection;

import android.os.Handler;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served): the default track selector; this player has one track to play.
 */
public class DefaultTrackSelector extends TrackSelector {

    public DefaultTrackSelector(Handler handler, com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory adaptiveFactory) {
    }
}
