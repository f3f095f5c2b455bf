package com.google.android.exoplayer2.extractor;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served): the default factory of media file readers.
 */
public class DefaultExtractorsFactory {
}
