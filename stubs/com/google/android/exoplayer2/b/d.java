package com.google.android.exoplayer2.b;

import android.os.Handler;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served), under the shrunk names its one caller uses: the default track selector; this player has one track to play.
 */
public class d extends i {

    public d(Handler handler, com.google.android.exoplayer2.b.a.a_2 adaptiveFactory) {
    }
}
