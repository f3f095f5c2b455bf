package com.google.android.exoplayer2.source.smoothstreaming.a;

import com.google.android.exoplayer2.upstream.d;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served), under the shrunk names its one caller uses: the factory of SmoothStreaming chunk sources.
 */
public class a_2 {

    public a_2(d.a dataSourceFactory) {
    }
}
