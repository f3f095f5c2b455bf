// Stand-in for OkGo 2.x (not served): com.lzy.okgo.OkGo, the entry point. get and post make requests over
// one shared okhttp3 client; cancelTag cancels every running request with that tag.
package com.lzy.okgo;

import android.content.Context;

import com.lzy.okgo.cache.CacheManager;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {

    /** A page or helper that owns requests under one tag, so that they can be cancelled together. */
    public interface TagOwner {
        Object getOkGoTag();
    }

    private static final OkGo INSTANCE = new OkGo();

    private volatile OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    private Context context;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** Keeps the application context and puts the response cache in its cache directory. */
    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        CacheManager.INSTANCE.setDirectory(new File(INSTANCE.context.getCacheDir(), "okgo"));
    }

    public Context getContext() {
        return context;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        this.okHttpClient = client;
        return this;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static com.lzy.okgo.request.PostRequest post(String url) {
        return new com.lzy.okgo.request.PostRequest(url);
    }

    /** Cancels every request with this tag: those waiting, running, or reading the cache. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        com.lzy.okgo.CallRegistry.cancel(tag);
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void cancelAll() {
        okHttpClient.dispatcher().cancelAll();
        com.lzy.okgo.CallRegistry.cancelAll();
    }
}
