package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served): the track selector type.
 */
public abstract class TrackSelector {
}
