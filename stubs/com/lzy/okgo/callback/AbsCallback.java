// Stand-in for OkGo 2.x (not served): the callback base, callback.AbsCallback. Every hook but convertSuccess and
// onSuccess runs nothing unless a subclass overrides it; com.lzy.okgo.dispatch.CacheCall calls them: onBefore on
// the calling thread, convertSuccess and convertSuccessAfter on a worker, the rest on the main thread.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> implements com.lzy.okgo.convert.Converter<T> {

    /** Before the request is sent. */
    public void onBefore(com.lzy.okgo.request.BaseRequest request) {
    }

    /** After convertSuccess, on the worker thread, for cached and network results alike. */
    public void convertSuccessAfter(T t, Call call, Response response, boolean isFromCache) {
    }

    public abstract void onSuccess(T t, Call call, Response response);

    public void onCacheSuccess(T t, Call call) {
    }

    public void onError(T t, Call call, Response response, Exception e, boolean isFromCache) {
    }

    public void onCacheError(Call call, Exception e) {
    }

    /** Last of all, after the success or the error. */
    public void onAfter(T t, Exception e) {
    }

    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
