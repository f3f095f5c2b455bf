package com.zallarix.androiddns;

/**
 * Settings of ZallarixDNSClient: how long a resolved address is reused before the host is looked
 * up again.
 */
public class ZallarixDNSOptions {

    private long cacheMillis = 10 * 60 * 1000L;

    public long getCacheMillis() {
        return cacheMillis;
    }

    public void setCacheMillis(long cacheMillis) {
        this.cacheMillis = cacheMillis;
    }
}
