package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served): the DASH chunk source; a is its factory.
 */
public class DefaultDashChunkSource {

    public static class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }
    }
}
