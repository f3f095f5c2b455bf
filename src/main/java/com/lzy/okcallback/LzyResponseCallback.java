package com.lzy.okcallback;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Parses the reply as LzyResponse<T>: a success code hands the data to onSuccess(T); any other
 * code, or a failure, hands the reply (null when there is none) to onError.
 */
public abstract class LzyResponseCallback<T extends Serializable> extends ModelCallback<LzyResponse<T>> {

    @Override
    protected Type getResponseType() {
        return TypeToken.getParameterized(LzyResponse.class, super.getResponseType()).getType();
    }

    @Override
    public void onSuccess(LzyResponse<T> response, Call call, Response rawResponse) {
        if (response != null && response.isSuccess()) {
            onSuccess(response.getData());
        } else {
            onError(response);
        }
    }

    @Override
    public void onFailure(LzyResponse<T> response, Call call, Response rawResponse, Exception e) {
        onError(response);
    }

    public abstract void onSuccess(T data);

    public abstract void onError(LzyResponse<T> response);
}
