package com.google.android.exoplayer2.text;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served), under the shrunk names its one caller uses: one subtitle cue.
 */
public class b_2 {

    public final CharSequence a;

    public b_2(CharSequence text) {
        this.a = text;
    }
}
