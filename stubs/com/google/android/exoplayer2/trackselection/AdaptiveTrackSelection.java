package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served): a bandwidth-adaptive track selection.
 */
public final class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {
    }

    /** The factory of bandwidth-adaptive track selections. */
    public static class Factory {

        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
