package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served), under the shrunk names its one caller uses: the default data source factory, over HTTP for web addresses.
 */
public class k implements d.a {

    final HttpDataSource.a httpFactory;

    public k(Context context, h bandwidthMeter, HttpDataSource.a httpFactory) {
        this.httpFactory = httpFactory;
    }
}
