package com.lzy.okcallback;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;

/**
 * A callback that parses the whole body with Gson (GsonConverter) into its type argument.
 */
public abstract class GsonCallback<T> extends JsonCallback<T> {

    public GsonCallback() {
    }

    public GsonCallback(Gson gson) {
        super(gson);
    }

    @Override
    public T convertSuccess(Response response) throws JSONException, IOException {
        GsonConverter<T> converter = new GsonConverter<>();
        converter.setType(getResponseType());
        converter.setGson(mGson);
        T t = converter.convertSuccess(response);
        response.close();
        return t;
    }
}
