package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served): an HTTP data source; a makes them.
 */
public interface HttpDataSource extends DataSource {

    interface Factory extends DataSource.Factory {
    }
}
