package com.lzy.okcallback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import com.google.gson.Gson;

import okhttp3.Response;

import org.json.JSONException;

/**
 * Parses the whole body into the set type with Gson; without setType the type is the subclass's
 * type argument.
 */
public class GsonConverter<T> implements com.lzy.okgo.convert.Converter<T> {

    protected Type type;
    protected Gson gson;

    public void setType(Type type) {
        this.type = type;
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }

    @Override
    public T convertSuccess(Response response) throws JSONException, IOException {
        if (type == null) {
            type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }
        return GsonUtils.<T>fromJson(gson, response.body().string(), type);
    }
}
