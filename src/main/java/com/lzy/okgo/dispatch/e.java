package com.lzy.okgo.dispatch;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.util.LogUtil;
import com.lzy.okcallback.SimpleResponse;
import com.lzy.okgo.cache.CacheMode;

import okhttp3.Response;

class e implements Runnable {

    final Object a;
    final boolean b;
    final okhttp3.Call c;
    final CacheMode d;
    final Response e;
    final CacheCall f;

    e(CacheCall owner, Object data, boolean fromCache,
      okhttp3.Call call, CacheMode cacheMode, Response response) {
        this.f = owner;
        this.a = data;
        this.b = fromCache;
        this.c = call;
        this.d = cacheMode;
        this.e = response;
    }

    @Override
    public void run() {
        try {
            // A SimpleResponse flagged for logout goes to reLogin, and no callback method is
            // called.
            if (a instanceof SimpleResponse && ((SimpleResponse) a).isNeedLogout()) {
                AppContext.reLogin((SimpleResponse) a);
            } else {
                if (f.f != null) {
                    if (b) {
                        f.f.onCacheSuccess(a, c);
                        if (d == CacheMode.DEFAULT || d == CacheMode.REQUEST_FAILED_READ_CACHE || d == CacheMode.IF_NONE_CACHE_REQUEST) {
                            // f.f is read again before each call rather than kept in a local.
                            if (f.f != null) {
                                f.f.onAfter(a, null);
                            }
                        }
                    } else {
                        if (f.f != null) {
                            f.f.onSuccess(a, c, e);
                        }
                        if (f.f != null) {
                            f.f.onAfter(a, null);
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
            if (!b) {
                com.lzy.okgo.CallRegistry.unregister(f.c.getTag(), f);
            } else if (d != CacheMode.IF_NONE_CACHE_REQUEST || (d == CacheMode.IF_NONE_CACHE_REQUEST && a == null)) {
                CacheCall.access$3400(f, f.c.getCacheKey(), f.c.getCacheMode());
            }
        }
    }

}
