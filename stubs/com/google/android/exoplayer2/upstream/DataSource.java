package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served): a data source; a makes them.
 */
public interface DataSource {

    interface Factory {
    }
}
