package com.zallarix.ccplayer.servicemodules.html5.callback;

import com.lzy.okcallback.GsonCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

import org.json.JSONException;

public abstract class H5Callback<T> extends GsonCallback<T> {

    @Override
    public T convertSuccess(Response response) throws JSONException, java.io.IOException {
        // T comes from getResponseType(): by default the subclass's generic superclass, so a direct
        // subclass must name a concrete type argument; the response handlers give their own.
        H5ResponseConverter<T> h5Converter = new H5ResponseConverter<>();
        h5Converter.setType(getResponseType());
        h5Converter.setGson(mGson);
        T t = h5Converter.convertSuccess(response);
        response.close();
        return t;
    }
}
