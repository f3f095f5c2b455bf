/*
 * Runs on the main thread to report one failed step of a CacheCall to its callback and then pick
 * what comes next. A cache failure goes to onCacheError; a network failure goes to onError with
 * any parsed reply and the flag saying whether cached data was already delivered. The finally
 * block then either unregisters the call or asks for the network after the cache.
 */
package com.lzy.okgo.dispatch;

import com.zallarix.util.LogUtil;
import com.lzy.okgo.cache.CacheMode;

import okhttp3.Response;

class ErrorDelivery implements Runnable {

    final boolean fromCache;
    final okhttp3.Call call;
    final Exception exception;
    final CacheMode cacheMode;
    final Object data;
    final Response response;
    final CacheCall owner;

    ErrorDelivery(CacheCall owner, boolean fromCache, okhttp3.Call call, Exception exception, CacheMode cacheMode, Object data, Response response) {
        this.owner = owner;
        this.fromCache = fromCache;
        this.call = call;
        this.exception = exception;
        this.cacheMode = cacheMode;
        this.data = data;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            if (owner.callback != null) {
                if (fromCache) {
                    owner.callback.onCacheError(call, exception);
                    // After a cache error, onAfter fires only in DEFAULT and
                    // REQUEST_FAILED_READ_CACHE modes.
                    if (cacheMode == CacheMode.DEFAULT || cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE) {
                        // In FIRST_CACHE_THEN_REQUEST onAfter is left to the network result that
                        // follows.
                        owner.callback.onAfter(null, exception);
                    }
                } else {
                    owner.callback.onError(data, call, response, exception, owner.request.isCacheDelivered());
                    // In REQUEST_FAILED_READ_CACHE mode a network error skips onAfter here.
                    if (cacheMode != CacheMode.REQUEST_FAILED_READ_CACHE) {
                        owner.callback.onAfter(null, exception);
                    }
                }
            }
        } catch (Throwable t) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable(CacheCall.class.getSimpleName(), t);
            }
        } finally {
            // Runs even when a callback throws; network failures always reach CallRegistry.unregister.
            if (!fromCache) {
                com.lzy.okgo.CallRegistry.unregister(owner.request.getTag(), owner);
            } else if (cacheMode != CacheMode.IF_NONE_CACHE_REQUEST) {
                // A cache error in IF_NONE_CACHE_REQUEST means an entry existed but failed to
                // convert, so no network follows; in FIRST_CACHE_THEN_REQUEST the network starts
                // here, and in the other modes requestNetwork returns at once because it has
                // already run.
                CacheCall.requestNetworkAfterCache(owner, owner.request.getCacheKey(), owner.request.getCacheMode());
            }
        }
    }

}
