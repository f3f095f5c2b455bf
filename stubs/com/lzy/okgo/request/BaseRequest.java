// Stand-in for OkGo 2.x (not served): the base request builder, request.BaseRequest.
// Real HTTP over okhttp3: url, query/form params, headers, tag, timeouts, cache mode and key; execute(callback) runs
// it asynchronously through com.lzy.okgo.dispatch.CacheCall, execute() on the calling thread.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {

    protected String url;
    protected Object tag;
    protected long readTimeOut;
    protected long writeTimeOut;
    protected long connectTimeout;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected String cacheKey;
    protected long cacheTime = -1;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    /** Set while a run of this request has already handed a cached result to its callback. */
    protected volatile boolean cacheDelivered;

    public BaseRequest(String url) {
        this.url = url;
    }

    // ---- builder ----

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode == null ? CacheMode.NO_CACHE : cacheMode;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    /** Milliseconds a cached result stays valid; -1 keeps it for ever. */
    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return (R) this;
    }

    public R connTimeOut(long millis) {
        this.connectTimeout = millis;
        return (R) this;
    }

    public R writeTimeOut(long millis) {
        this.writeTimeOut = millis;
        return (R) this;
    }

    public R readTimeOut(long millis) {
        this.readTimeOut = millis;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace.length == 0 || isReplace[0]);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                this.params.put(entry.getKey(), entry.getValue());
            }
        }
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, float value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, double value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, boolean value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, char value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R removeParam(String key) {
        params.remove(key);
        return (R) this;
    }

    // ---- getters ----

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    /** The cache key: the one set, else the url with its params. */
    public String getCacheKey() {
        return cacheKey != null ? cacheKey : urlWithParams(url, params);
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public HttpParams getParams() {
        return params;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    /** Whether this run has already handed a cached result to the callback. */
    public boolean isCacheDelivered() {
        return cacheDelivered;
    }

    public void setCacheDelivered(boolean cacheDelivered) {
        this.cacheDelivered = cacheDelivered;
    }

    // ---- running ----

    /** The okhttp3 request this builder stands for; progress listeners, if any, wrap the body. */
    public abstract Request generateRequest(com.lzy.okgo.callback.AbsCallback<?> callback);

    protected Request.Builder requestBuilder(String fullUrl) {
        Request.Builder builder = new Request.Builder().url(fullUrl).tag(tag);
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    /** The okhttp3 call: the shared client, with this request's timeouts where it sets them. */
    public Call generateCall(Request request) {
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        if (readTimeOut > 0 || writeTimeOut > 0 || connectTimeout > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (readTimeOut > 0) {
                builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            }
            if (writeTimeOut > 0) {
                builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            }
            if (connectTimeout > 0) {
                builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            }
            client = builder.build();
        }
        return client.newCall(request);
    }

    /** Runs the request on the calling thread; the caller closes the response. */
    public Response execute() throws IOException {
        return generateCall(generateRequest(null)).execute();
    }

    /**
     * Runs the request asynchronously; results reach the callback on the main thread. The call that
     * runs it by its cache mode is the app's com.lzy.okgo.dispatch.CacheCall (built into OkGo's package),
     * found by name so that this stand-in compiles without the app.
     */
    public <T> void execute(com.lzy.okgo.callback.AbsCallback<T> callback) {
        try {
            Object call = Class.forName("com.lzy.okgo.dispatch.CacheCall").getConstructor(BaseRequest.class).newInstance(this);
            call.getClass().getMethod("execute", com.lzy.okgo.callback.AbsCallback.class).invoke(call, callback);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("com.lzy.okgo.dispatch.CacheCall is not in the build", e);
        }
    }

    public static String urlWithParams(String url, HttpParams params) {
        if (params == null || params.urlParamsMap.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.indexOf('?') >= 0 ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?");
        boolean first = true;
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                if (!first) {
                    sb.append('&');
                }
                first = false;
                sb.append(encode(entry.getKey())).append('=').append(encode(value));
            }
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /** Builds a body that reports upload progress to the callback. */
    protected RequestBody withProgress(RequestBody body, final com.lzy.okgo.callback.AbsCallback<?> callback) {
        if (callback == null || body == null) {
            return body;
        }
        return new ProgressRequestBody(body, callback);
    }
}
