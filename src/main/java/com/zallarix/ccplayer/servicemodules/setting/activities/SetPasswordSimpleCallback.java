/*
 * Callback for the set-password request that behaves the same as SetPasswordResultCallback:
 * success calls onSetPasswordSuccess and failure hands the response model to onSetPasswordFailed.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import com.lzy.okcallback.SimpleResponse;

import okhttp3.Response;

class SetPasswordSimpleCallback extends com.lzy.okcallback.ModelCallback<SimpleResponse> {

    final SetPasswordActivity activity;

    SetPasswordSimpleCallback(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(SimpleResponse result, okhttp3.Call call, Response response, Exception e) {
        handleFailure(result, call, response, e);
    }

    @Override
    public void onSuccess(SimpleResponse result, okhttp3.Call call, Response response) {
        handleSuccess(result, call, response);
    }

    /**
     * The exception and HTTP details are discarded, so the activity must judge the failure from
     * the response model alone.
     */
    public void handleFailure(SimpleResponse simpleResponse, okhttp3.Call call, Response response, Exception e) {
        activity.onSetPasswordFailed(simpleResponse);
    }

    /**
     * The response is ignored on success; reaching this method is all that is reported.
     */
    public void handleSuccess(SimpleResponse simpleResponse, okhttp3.Call call, Response response) {
        activity.onSetPasswordSuccess();
    }
}
