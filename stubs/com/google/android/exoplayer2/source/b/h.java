package com.google.android.exoplayer2.source.b;

import com.google.android.exoplayer2.upstream.d;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served), under the shrunk names its one caller uses: the DASH chunk source; a is its factory.
 */
public class h {

    public static class a {
        public a(d.a dataSourceFactory) {
        }
    }
}
