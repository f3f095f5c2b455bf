/*
 * Maps the three okcallback hooks onto named methods, all of which reach the activity through the
 * listener that created the callback. Conversion success updates the local account with the name
 * the activity sent, success calls onWjacctSaved, and failure passes the server's description to
 * onWjacctSaveFailed.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities.personalInfo;

import com.zallarix.ccplayer.api.ApiRequests;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.SimpleResponse;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Takes the reply as LzyResponse<SimpleResponse> and reports the outcome to the
 * activity.
 */
class WjacctUpdateCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<SimpleResponse>> {
    final WjacctClickListener listener;

    WjacctUpdateCallback(WjacctClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void convertSuccessAfter(LzyResponse<SimpleResponse> cmd, Call call, Response response, boolean isFromCache) {
        onConvertSuccess(cmd, call, response, isFromCache);
    }

    @Override
    public void onFailure(LzyResponse<SimpleResponse> response, Call call, Response okResponse, Exception e) {
        onRequestFailed(response, call, okResponse, e);
    }

    @Override
    public void onSuccess(LzyResponse<SimpleResponse> response, Call call, Response okResponse) {
        onRequestSuccess(response, call, okResponse);
    }

    public void onRequestFailed(LzyResponse<SimpleResponse> response, Call call, Response okResponse, Exception e) {
        // The error text is whatever ApiRequests.getResponseDesc extracts from the reply.
        listener.activity.onWjacctSaveFailed(ApiRequests.getResponseDesc(response));
    }

    public void onConvertSuccess(LzyResponse<SimpleResponse> simpleResponseLzyResponse, Call call, Response response, boolean isFromCache) {
        // This must call super; calling the overridden convertSuccessAfter would loop back into
        // this method forever.
        super.convertSuccessAfter(simpleResponseLzyResponse, call, response, isFromCache);
        // The account takes the value the activity submitted, not one read back from the response.
        listener.activity.account.updateAccount(listener.activity.wjacct);
    }

    public void onRequestSuccess(LzyResponse<SimpleResponse> simpleResponseLzyResponse, Call call, Response okResponse) {
        listener.activity.onWjacctSaved();
    }
}
