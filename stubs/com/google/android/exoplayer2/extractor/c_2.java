package com.google.android.exoplayer2.extractor;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served), under the shrunk names its one caller uses: the default factory of media file readers.
 */
public class c_2 {
}
