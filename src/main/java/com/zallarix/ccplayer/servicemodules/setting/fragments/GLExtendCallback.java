/*
 * Receives the extension data request made by GLSettingFragment and passes the decoded Extend to
 * onExtendLoaded, or calls onExtendLoadFailed on failure. The base callback is used without a type
 * argument, so the overrides take Object and cast to LzyResponse.
 */
package com.zallarix.ccplayer.servicemodules.setting.fragments;

import com.zallarix.ccplayer.servicemodules.discovery.models.Extend;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Call;
import okhttp3.Response;

class GLExtendCallback extends com.lzy.okcallback.ModelCallback {

    final GLSettingFragment fragment;

    GLExtendCallback(GLSettingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The reply is an LzyResponse carrying the Extend; the class names no type argument itself.
     */
    @Override
    protected java.lang.reflect.Type getResponseType() {
        // Gson's TypeToken.getParameterized yields the type LzyResponse<Extend> at run time for
        // decoding.
        return com.google.gson.reflect.TypeToken.getParameterized(LzyResponse.class, Extend.class).getType();
    }

    @Override
    public void onFailure(Object response, Call call, Response httpResponse, Exception e) {
        onRequestFailed((LzyResponse) response, call, httpResponse, e);
    }

    @Override
    public void onSuccess(Object response, Call call, Response httpResponse) {
        onRequestSuccess((LzyResponse) response, call, httpResponse);
    }

    public void onRequestFailed(LzyResponse<Extend> response, Call call, Response httpResponse, Exception e) {
        this.fragment.onExtendLoadFailed();
    }

    public void onRequestSuccess(LzyResponse<Extend> response, Call call, Response httpResponse) {
        this.fragment.onExtendLoaded(response.getData());
    }
}
