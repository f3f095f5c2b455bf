package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served): decides whether media keeps loading; while it says no, a prepared player stays buffering.
 */
public interface LoadControl {

    boolean shouldContinueLoading(long bufferedDurationUs);
}
