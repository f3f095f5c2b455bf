// Stand-in for OkGo 2.x (not served): cache.CacheEntity, one cached response body under its cache key.
package com.lzy.okgo.cache;

public class CacheEntity {

    private final String key;
    private final byte[] body;
    private final String contentType;
    private final long saveTime;

    public CacheEntity(String key, byte[] body, String contentType, long saveTime) {
        this.key = key;
        this.body = body;
        this.contentType = contentType;
        this.saveTime = saveTime;
    }

    public String getKey() {
        return key;
    }

    public byte[] getBody() {
        return body;
    }

    public String getContentType() {
        return contentType;
    }

    public long getSaveTime() {
        return saveTime;
    }

    /** Whether the entry is older than cacheTime milliseconds; -1 never expires. */
    public boolean isExpire(long cacheTime, long now) {
        return cacheTime >= 0 && now - saveTime > cacheTime;
    }
}
