package com.google.android.exoplayer2.text;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served): one subtitle cue.
 */
public class Cue {

    public final CharSequence text;

    public Cue(CharSequence text) {
        this.text = text;
    }
}
