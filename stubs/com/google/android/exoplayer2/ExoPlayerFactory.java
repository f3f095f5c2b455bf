package com.google.android.exoplayer2;

import android.content.Context;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served): makes a player.
 */
public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, com.google.android.exoplayer2.trackselection.TrackSelector trackSelector, LoadControl loadControl) {
        return new SimpleExoPlayer(context, trackSelector, loadControl);
    }
}
