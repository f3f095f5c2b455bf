package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served): the bandwidth meter.
 */
public class DefaultBandwidthMeter {
}
