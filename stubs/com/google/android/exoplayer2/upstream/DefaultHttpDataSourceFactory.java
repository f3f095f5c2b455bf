package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served): the default HTTP data source factory: user agent, time-outs and whether redirects between
 * http and https are followed.
 */
public class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {

    final String userAgent;
    final int connectTimeoutMs;
    final int readTimeoutMs;
    final boolean allowCrossProtocolRedirects;

    public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter bandwidthMeter, int connectTimeoutMs, int readTimeoutMs, boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }
}
