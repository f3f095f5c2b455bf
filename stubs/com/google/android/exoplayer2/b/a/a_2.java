package com.google.android.exoplayer2.b.a;

import com.google.android.exoplayer2.upstream.h;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served), under the shrunk names its one caller uses: the factory of bandwidth-adaptive track selections.
 */
public class a_2 {

    public a_2(h bandwidthMeter) {
    }
}
