package com.lzy.okcallback;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import okhttp3.Response;

import org.json.JSONException;

/**
 * The app's callback base: the reply is parsed by ResponseConverter into T, the type argument of
 * the nearest superclass that names it. A subclass that names none is parsed as an
 * LzyResponse whose data is left as Gson's plain map/list form.
 */
public abstract class ModelCallback<T> extends JsonCallback<T> {

    public ModelCallback() {
    }

    public ModelCallback(Gson gson) {
        super(gson);
    }

    @Override
    protected Type getResponseType() {
        for (Class<?> c = getClass(); c != null && c != ModelCallback.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (!(arg instanceof TypeVariable)) {
                    return arg;
                }
            }
        }
        return LzyResponse.class;
    }

    @Override
    public T convertSuccess(Response response) throws JSONException {
        try {
            return super.convertSuccess(response);
        } catch (IOException e) {
            JSONException je = new JSONException("cannot read the reply: " + e.getMessage());
            je.initCause(e);
            throw je;
        }
    }
}
