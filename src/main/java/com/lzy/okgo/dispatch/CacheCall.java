/*
 * Runs one request: execute picks a path by cache mode, either a worker-thread cache read
 * (CacheFirstTask, readCacheFirst, readCache) or requestNetwork. Cache and network results are
 * converted off the main thread and handed to MAIN as delivery Runnables. After a cache result
 * those Runnables call requestNetworkAfterCache, so the network can be asked for more than once;
 * networkStarted, set under the object's lock, lets it run only once. The canceled flag is checked
 * at each step and again in post.
 */
package com.lzy.okgo.dispatch;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okcallback.SimpleResponse;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheManager;
import com.lzy.okgo.cache.CacheMode;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The cache call: runs one request for its callback by the request's cache mode. Cache reads and
 * conversions run on worker threads; the callback's results reach the main thread through the
 * Runnables SuccessDelivery and ErrorDelivery (with the reply when its code is not success), and
 * CacheFirstTask reads the cache first where the mode says so.
 * A cancelled call delivers nothing more.
 */
public class CacheCall<T> implements com.lzy.okgo.CallRegistry.Cancelable {

    /**
     * Delivery Runnables queue on the main looper; cache reads and the REQUEST_FAILED_READ_CACHE
     * fallback run on the shared cached pool.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();

    final com.lzy.okgo.request.BaseRequest<?> request;
    com.lzy.okgo.callback.AbsCallback<T> callback;
    private Call rawCall;
    /**
     * Read on worker, OkHttp and main threads while cancel may be called from any of them, hence
     * volatile.
     */
    private volatile boolean canceled;
    /**
     * Guarded by the lock of requestNetwork and never cleared, so this object enqueues rawCall at
     * most once.
     */
    private boolean networkStarted;

    public CacheCall(com.lzy.okgo.request.BaseRequest<?> request) {
        this.request = request;
    }

    /** Starts the request; results reach the callback on the main thread. */
    public void execute(com.lzy.okgo.callback.AbsCallback<T> callback) {
        this.callback = callback;
        // Cleared on each execute so that a network onError reports whether this run delivered a
        // cached result.
        request.setCacheDelivered(false);
        if (callback != null) {
            callback.onBefore(request);
        }
        // rawCall must exist before the call is registered, so that a cancel reaching it through
        // the registry has an OkHttp call to cancel.
        rawCall = request.generateCall(request.generateRequest(callback));
        com.lzy.okgo.CallRegistry.register(request.getTag(), this);
        CacheMode mode = request.getCacheMode();
        // Both of these modes read the cache on a worker first; every other mode, DEFAULT
        // included, goes straight to the network, and DEFAULT reaches the cache only on a 304.
        if (mode == CacheMode.FIRST_CACHE_THEN_REQUEST || mode == CacheMode.IF_NONE_CACHE_REQUEST) {
            WORKER.execute(new CacheFirstTask(this, mode));
        } else {
            requestNetwork(request.getCacheKey(), mode);
        }
    }

    @Override
    public void cancel() {
        // The flag is set before the OkHttp call is cancelled so that its failure callback finds
        // it and posts nothing; rawCall is still null if cancel comes before execute.
        canceled = true;
        if (rawCall != null) {
            rawCall.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    /** Reads the cache before the network (CacheFirstTask). */
    static void readCacheFirst(CacheCall call, CacheMode mode) {
        call.readCache(mode, true);
    }

    /** The network request after a cached result, unless it has run already. */
    static void requestNetworkAfterCache(CacheCall call, String cacheKey, CacheMode mode) {
        call.requestNetwork(cacheKey, mode);
    }

    private void readCache(CacheMode mode, boolean beforeNetwork) {
        if (canceled) {
            return;
        }
        CacheEntity entity = CacheManager.INSTANCE.get(request.getCacheKey());
        // An entry older than the request's cache time is deleted and handled as a miss.
        if (entity != null && entity.isExpire(request.getCacheTime(), System.currentTimeMillis())) {
            CacheManager.INSTANCE.remove(request.getCacheKey());
            entity = null;
        }
        if (entity == null) {
            // Example: IF_NONE_CACHE_REQUEST with no entry goes straight to the network and posts
            // no cache error; FIRST_CACHE_THEN_REQUEST posts the miss as a cache error, and that
            // delivery then starts the network.
            if (beforeNetwork && mode == CacheMode.IF_NONE_CACHE_REQUEST) {
                requestNetwork(request.getCacheKey(), mode);
            } else {
                post(new ErrorDelivery(this, true, rawCall, new IOException("no cache for " + request.getCacheKey()), mode, null, null));
            }
            return;
        }
        // The stored bytes are wrapped as a 200 reply on rawCall's request, so the same
        // convertSuccess reads cache and network alike.
        Response cached = new Response.Builder()
                .request(rawCall.request())
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK (cache)")
                .body(ResponseBody.create(entity.getContentType() == null ? null
                        : MediaType.parse(entity.getContentType()), entity.getBody()))
                .build();
        try {
            T data = callback == null ? null : callback.convertSuccess(cached);
            if (callback != null) {
                callback.convertSuccessAfter(data, rawCall, cached, true);
            }
            // Set before posting, so a later network error on this call tells onError that cached
            // data already went out.
            request.setCacheDelivered(true);
            post(new SuccessDelivery(this, data, true, rawCall, mode, cached));
        } catch (Exception ex) {
            post(new ErrorDelivery(this, true, rawCall, ex, mode, null, cached));
        }
    }

    /**
     * A worker thread (readCache) and the main thread (the deliveries) may both call this; the
     * check and the set of networkStarted must not interleave.
     */
    private synchronized void requestNetwork(final String cacheKey, final CacheMode mode) {
        if (networkStarted || canceled) {
            return;
        }
        networkStarted = true;
        rawCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException ex) {
                networkFailed(mode, ex, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                onNetworkResponse(cacheKey, mode, response);
            }
        });
    }

    private void onNetworkResponse(String cacheKey, CacheMode mode, Response response) {
        if (canceled) {
            response.close();
            return;
        }
        int code = response.code();
        // In DEFAULT mode a 304 with a stored entry is served from the cache as a cache result;
        // readCache may still find it expired and post a cache error.
        if (code == 304 && mode == CacheMode.DEFAULT && CacheManager.INSTANCE.get(cacheKey) != null) {
            response.close();
            readCache(mode, false);
            return;
        }
        // Only 404 and 5xx count as failures here; any other code, such as 403, goes on to
        // conversion.
        if (code == 404 || code >= 500) {
            response.close();
            networkFailed(mode, new IOException("HTTP " + code + " for " + response.request().url()), response);
            return;
        }
        try {
            ResponseBody body = response.body();
            MediaType type = body == null ? null : body.contentType();
            // The body stream can be read only once, so it is read into bytes that serve both the
            // conversion (through buffered) and the cache entry.
            byte[] bytes = body == null ? new byte[0] : body.bytes();
            Response buffered = response.newBuilder().body(ResponseBody.create(type, bytes)).build();
            T data = callback == null ? null : callback.convertSuccess(buffered);
            // Such a reply is neither passed to convertSuccessAfter nor cached; a reply flagged
            // needLogout takes the success path instead, where SuccessDelivery hands it to
            // reLogin.
            if (data instanceof SimpleResponse && !((SimpleResponse) data).isSuccess()
                    && !((SimpleResponse) data).isNeedLogout()) {
                // A reply whose code is not success goes to the error path with its data.
                SimpleResponse reply = (SimpleResponse) data;
                post(new ErrorDelivery(this, false, rawCall, new IOException("code " + reply.getCode() + ": "
                        + reply.getDesc()), mode, data, buffered));
                return;
            }
            if (callback != null) {
                callback.convertSuccessAfter(data, rawCall, buffered, false);
            }
            // Every mode but NO_CACHE replaces the stored entry with these bytes and content type,
            // stamped with the time that isExpire later measures from.
            if (mode != CacheMode.NO_CACHE) {
                CacheManager.INSTANCE.replace(cacheKey, new CacheEntity(cacheKey, bytes,
                        type == null ? null : type.toString(), System.currentTimeMillis()));
            }
            post(new SuccessDelivery(this, data, false, rawCall, mode, buffered));
        } catch (Exception ex) {
            // A conversion or cache failure is reported like a network failure, together with the
            // response.
            networkFailed(mode, ex, response);
        }
    }

    private void networkFailed(final CacheMode mode, Exception ex, Response response) {
        if (canceled) {
            return;
        }
        post(new ErrorDelivery(this, false, rawCall, ex, mode, null, response));
        // The network error is posted first, then the cache is read on a worker; ErrorDelivery
        // skips onAfter in this mode so that the cache result's delivery is the one that calls it.
        if (mode == CacheMode.REQUEST_FAILED_READ_CACHE) {
            WORKER.execute(new Runnable() {
                @Override
                public void run() {
                    readCache(mode, false);
                }
            });
        }
    }

    private void post(Runnable runnable) {
        // Nothing new is queued once cancelled, but a Runnable queued before cancel still runs,
        // since the deliveries do not check the flag.
        if (!canceled) {
            MAIN.post(runnable);
        }
    }
}
