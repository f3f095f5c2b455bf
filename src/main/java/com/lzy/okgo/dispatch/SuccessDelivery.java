/*
 * Runs on the main thread to hand one converted result of a CacheCall to its callback. A cached
 * result goes through onCacheSuccess and a network result through onSuccess, each followed by
 * onAfter as the mode allows. The finally block ends a network result by unregistering the call,
 * and follows a cached result with the network request wherever the mode needs one.
 */
package com.lzy.okgo.dispatch;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.util.LogUtil;
import com.lzy.okcallback.SimpleResponse;
import com.lzy.okgo.cache.CacheMode;

import okhttp3.Response;

class SuccessDelivery implements Runnable {

    final Object data;
    final boolean fromCache;
    final okhttp3.Call call;
    final CacheMode cacheMode;
    final Response response;
    final CacheCall owner;

    SuccessDelivery(CacheCall owner, Object data, boolean fromCache,
      okhttp3.Call call, CacheMode cacheMode, Response response) {
        this.owner = owner;
        this.data = data;
        this.fromCache = fromCache;
        this.call = call;
        this.cacheMode = cacheMode;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            // A SimpleResponse flagged for logout goes to reLogin, and no callback method is
            // called.
            if (data instanceof SimpleResponse && ((SimpleResponse) data).isNeedLogout()) {
                AppContext.reLogin((SimpleResponse) data);
            } else {
                if (owner.callback != null) {
                    if (fromCache) {
                        owner.callback.onCacheSuccess(data, call);
                        // FIRST_CACHE_THEN_REQUEST is left out because its network result follows
                        // and calls onAfter.
                        if (cacheMode == CacheMode.DEFAULT || cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE || cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) {
                            // owner.callback is read again before each call rather than kept in a local.
                            if (owner.callback != null) {
                                owner.callback.onAfter(data, null);
                            }
                        }
                    } else {
                        if (owner.callback != null) {
                            owner.callback.onSuccess(data, call, response);
                        }
                        if (owner.callback != null) {
                            owner.callback.onAfter(data, null);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable(CacheCall.class.getSimpleName(), t);
            }
        } finally {
            // Network results always reach CallRegistry.unregister, even after reLogin or a callback
            // throw.
            if (!fromCache) {
                com.lzy.okgo.CallRegistry.unregister(owner.request.getTag(), owner);
            } else if (cacheMode != CacheMode.IF_NONE_CACHE_REQUEST || (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST && data == null)) {
                CacheCall.requestNetworkAfterCache(owner, owner.request.getCacheKey(), owner.request.getCacheMode());
            }
        }
    }

}
