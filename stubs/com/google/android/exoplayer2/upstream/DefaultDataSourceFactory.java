package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served): the default data source factory, over HTTP for web addresses.
 */
public class DefaultDataSourceFactory implements DataSource.Factory {

    final HttpDataSource.Factory httpFactory;

    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter bandwidthMeter, HttpDataSource.Factory httpFactory) {
        this.httpFactory = httpFactory;
    }
}
