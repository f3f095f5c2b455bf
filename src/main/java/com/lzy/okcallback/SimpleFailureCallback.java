package com.lzy.okcallback;

import com.google.gson.Gson;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A callback whose failure hook leaves out the exception: every failure, network or parse,
 * reaches onFailure(data, call, response).
 */
public abstract class SimpleFailureCallback<T> extends ModelCallback<T> {

    public SimpleFailureCallback() {
    }

    public SimpleFailureCallback(Gson gson) {
        super(gson);
    }

    @Override
    public void onFailure(T data, Call call, Response response, Exception e) {
        onFailure(data, call, response);
    }

    public abstract void onFailure(T data, Call call, Response response);
}
