package com.lzy.okcallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A callback that may handle failures with or without the exception: the four-argument
 * onFailure hands on to the three-argument one, which does nothing unless overridden.
 */
public abstract class ResponseCallback<T> extends SimpleFailureCallback<T> {

    @Override
    public void onFailure(T data, Call call, Response response) {
    }
}
