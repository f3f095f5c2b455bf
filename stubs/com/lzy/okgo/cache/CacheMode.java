// Stand-in for OkGo 2.x (not served): com.lzy.okgo.cache.CacheMode, how a request uses the response cache.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Network only, the cache is neither read nor written. */
    NO_CACHE,
    /** Network first; a 304 answer is served from the cache. The result is cached. */
    DEFAULT,
    /** Network first; when it fails the cached result is served. */
    REQUEST_FAILED_READ_CACHE,
    /** The cached result when there is one, else the network. */
    IF_NONE_CACHE_REQUEST,
    /** The cached result first, then the network. */
    FIRST_CACHE_THEN_REQUEST
}
