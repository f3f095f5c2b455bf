package com.lzy.okgo.dispatch;

import com.zallarix.util.LogUtil;
import com.lzy.okgo.cache.CacheMode;

import okhttp3.Response;

class d implements Runnable {

    final boolean a;
    final okhttp3.Call b;
    final Exception c;
    final CacheMode d;
    final Object e;
    final Response f;
    final CacheCall g;

    d(CacheCall owner, boolean fromCache, okhttp3.Call call, Exception exception, CacheMode cacheMode, Object data, Response response) {
        this.g = owner;
        this.a = fromCache;
        this.b = call;
        this.c = exception;
        this.d = cacheMode;
        this.e = data;
        this.f = response;
    }

    @Override
    public void run() {
        try {
            if (g.f != null) {
                if (a) {
                    g.f.onCacheError(b, c);
                    // After a cache error, onAfter fires only in DEFAULT and
                    // REQUEST_FAILED_READ_CACHE modes.
                    if (d == CacheMode.DEFAULT || d == CacheMode.REQUEST_FAILED_READ_CACHE) {
                        g.f.onAfter(null, c);
                    }
                } else {
                    g.f.onError(e, b, f, c, g.c.isCacheDelivered());
                    // In REQUEST_FAILED_READ_CACHE mode a network error skips onAfter here.
                    if (d != CacheMode.REQUEST_FAILED_READ_CACHE) {
                        g.f.onAfter(null, c);
                    }
                }
            }
        } catch (Throwable t) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable(CacheCall.class.getSimpleName(), t);
            }
        } finally {
            // Runs even when a callback throws; network failures always reach CallRegistry.unregister.
            if (!a) {
                com.lzy.okgo.CallRegistry.unregister(g.c.getTag(), g);
            } else if (d != CacheMode.IF_NONE_CACHE_REQUEST) {
                CacheCall.access$3400(g, g.c.getCacheKey(), g.c.getCacheMode());
            }
        }
    }

}
