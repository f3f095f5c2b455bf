/*
 * Turns the server's reply to an update-family request into a result for the FamilySendTask it
 * holds. A failure goes to postResult with 2, -1 and the response description. A success goes to
 * postSuccess with the reply's description, and no event is posted.
 */
package com.zallarix.util.sendsystem;

import com.zallarix.ccplayer.api.ApiRequests;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Response;

class FamilyUpdateCallback extends com.lzy.okcallback.ModelCallback<LzyResponse> {

    final FamilySendTask response;

    FamilyUpdateCallback(FamilySendTask response) {
        this.response = response;
    }

    @Override
    public void onFailure(LzyResponse lzyResponse, okhttp3.Call call, Response response, Exception e) {
        this.response.postResult(2, -1, ApiRequests.getResponseDesc(lzyResponse));

    }

    @Override
    public void onSuccess(LzyResponse lzyResponse, okhttp3.Call call, Response response) {
        this.response.postSuccess(lzyResponse.getDesc());

    }
}
