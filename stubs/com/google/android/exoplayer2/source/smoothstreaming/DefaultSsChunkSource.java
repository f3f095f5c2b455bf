package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served): the SmoothStreaming chunk source.
 */
public final class DefaultSsChunkSource {

    private DefaultSsChunkSource() {
    }

    /** The factory of SmoothStreaming chunk sources. */
    public static class Factory {

        public Factory(DataSource.Factory dataSourceFactory) {
        }
    }
}
