/*
 * Base callback that turns a successful response into T and sends errors to the subclass.
 * convertSuccess first copies the activeExpire header into AppSettings when AppConfig is enabled.
 * It then builds a ResponseConverter from getResponseType and mGson, converts the response and
 * closes it. onError calls onFailure before the superclass handler.
 */
package com.lzy.okcallback;

import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.util.LogUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.Call;

import org.json.JSONException;

public abstract class JsonCallback<T> extends com.lzy.okgo.callback.AbsCallback<T> {

    /**
     * A null value means the converter falls back to the shared lenient Gson in GsonUtils.
     */
    protected Gson mGson;

    public JsonCallback() {

    }

    public JsonCallback(Gson gson) {
        mGson = gson;
    }

    public void setGson(Gson gson) {
        mGson = gson;
    }

    @Override
    public void onBefore(com.lzy.okgo.request.BaseRequest request) {
        super.onBefore(request);
    }


    @Override
    public T convertSuccess(Response response) throws JSONException, IOException {
        if (AppConfig.isEnabled()) {
            try {
                String prTimeStr = response.header("activeExpire");
                if (prTimeStr != null) {
                    // The header is parsed as a long, so "3600" becomes 3600. A non-numeric value
                    // throws, and the exception is caught below: it is only logged in debug
                    // builds, and body conversion still goes ahead.
                    AppSettings.setPrTime(Long.valueOf(response.header("activeExpire", "0")));
                }
            } catch (Exception e) {
                if (LogUtil.isDebug()) {
                    LogUtil.logThrowable("PrCommunityApp", e);
                }
            }
        }
        Type type = getResponseType();
        // A new converter is built for each response, so the type and Gson set on it never carry
        // over between calls.
        ResponseConverter<T> responseConverter = new ResponseConverter<>();
        responseConverter.setType(type);
        responseConverter.setGson(mGson);
        T t = responseConverter.convertSuccess(response);
        response.close();
        return t;
    }

    /**
     * The type the body is parsed into. This default requires the concrete class to extend
     * JsonCallback<X> directly with a real X, as in new JsonCallback<Foo>(){}; a raw subclass fails
     * this cast.
     */
    protected Type getResponseType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @Override
    public void onError(T data, Call call, Response response, Exception e, boolean isFromCache) {
        // The subclass's onFailure sees the error before the superclass handles it.
        onFailure(data, call, response, e);
        super.onError(data, call, response, e, isFromCache);
    }

    public abstract void onFailure(T data, Call call, Response response, Exception e);


}
