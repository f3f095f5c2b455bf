/*
 * Forwards the result of the send-auth-code request to RegisterPhoneFragment. Success calls
 * onSendCodeSuccess, and failure calls onSendCodeFailure with the parsed response body. The call,
 * the raw response and the exception are not passed on.
 */
package com.zallarix.ccplayer.servicemodules.login.fragments;

import com.lzy.okcallback.SimpleResponse;

import okhttp3.Response;

class SendCodeCallback extends com.lzy.okcallback.ModelCallback<SimpleResponse> {


    final RegisterPhoneFragment fragment;

    SendCodeCallback(RegisterPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(SimpleResponse o, okhttp3.Call call, Response response, Exception e) {
        onSendCodeFailed(o, call, response, e);

    }

    @Override
    public void onSuccess(SimpleResponse o, okhttp3.Call call, Response response) {
        onSendCodeSucceeded(o, call, response);
    }

    public void onSendCodeFailed(SimpleResponse response, okhttp3.Call call, Response rawResponse,
                                 Exception e) {
        // The body may be null, and the fragment then falls back to its no-network tip.
        fragment.onSendCodeFailure(response);
    }


    public void onSendCodeSucceeded(SimpleResponse s, okhttp3.Call call,
                                    Response response) {

        fragment.onSendCodeSuccess();

    }
}
