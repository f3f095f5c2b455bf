package com.google.android.exoplayer2;

import android.content.Context;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served), under the shrunk names its one caller uses: makes a player.
 */
public final class d {

    private d() {
    }

    public static n a(Context context, com.google.android.exoplayer2.b.i trackSelector, LoadControl loadControl) {
        return new n(context, trackSelector, loadControl);
    }
}
