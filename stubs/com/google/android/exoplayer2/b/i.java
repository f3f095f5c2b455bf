package com.google.android.exoplayer2.b;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served), under the shrunk names its one caller uses: the track selector type.
 */
public abstract class i {
}
