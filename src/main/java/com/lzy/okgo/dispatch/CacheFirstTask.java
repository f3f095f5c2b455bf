/*
 * Runnable that runs CacheCall.readCacheFirst for one call and cache mode. It catches every
 * Throwable from that call and logs it when LogUtil allows, so the failure does not propagate to
 * the executing thread.
 */
package com.lzy.okgo.dispatch;

import com.zallarix.util.LogUtil;
import com.lzy.okgo.cache.CacheMode;

class CacheFirstTask implements Runnable {
    final CacheCall call;
    final CacheMode cacheMode;

    CacheFirstTask(CacheCall call, CacheMode cacheMode) {
        this.call = call;
        this.cacheMode = cacheMode;
    }

    @Override
    public void run() {
        try {
            CacheCall.readCacheFirst(call, cacheMode);
        } catch (Throwable t) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("CacheCall", t);
            }
        }
    }

}
