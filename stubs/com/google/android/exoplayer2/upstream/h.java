package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served), under the shrunk names its one caller uses: the bandwidth meter.
 */
public class h {
}
