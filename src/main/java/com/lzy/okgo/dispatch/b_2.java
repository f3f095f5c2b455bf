package com.lzy.okgo.dispatch;

import com.zallarix.util.LogUtil;
import com.lzy.okgo.cache.CacheMode;

/**
 * Any Throwable from the call is logged only when logging is enabled and never rethrown.
 */
class b_2 implements Runnable {
    final CacheCall b;
    final CacheMode a;

    b_2(CacheCall call, CacheMode cacheMode) {
        this.b = call;
        this.a = cacheMode;
    }

    @Override
    public void run() {
        try {
            CacheCall.access$3300(b, a);
        } catch (Throwable t) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("CacheCall", t);
            }
        }
    }

}
