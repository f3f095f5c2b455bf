package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served), under the shrunk names its one caller uses: the default HTTP data source factory: user agent, time-outs and whether redirects between
 * http and https are followed.
 */
public class m implements HttpDataSource.a {

    final String userAgent;
    final int connectTimeoutMs;
    final int readTimeoutMs;
    final boolean allowCrossProtocolRedirects;

    public m(String userAgent, h bandwidthMeter, int connectTimeoutMs, int readTimeoutMs, boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }
}
