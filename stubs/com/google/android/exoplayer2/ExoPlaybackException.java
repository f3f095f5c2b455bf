package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served): a playback failure.
 */
public class ExoPlaybackException extends Exception {

    public ExoPlaybackException(String message) {
        super(message);
    }
}
