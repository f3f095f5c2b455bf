/*
 * Passes the plain response of the request made by submitVote straight to the caller, without
 * touching the detail loader. On failure it reports the description and code that ApiRequests
 * extracts, plus the exception.
 */
package com.zallarix.ccplayer.servicemodules.collections.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.DataLoader.DataCallback;
import com.lzy.okcallback.SimpleResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Response;
import okhttp3.Call;

class SimpleResponseCallback extends ModelCallback<SimpleResponse> {
    final CollectionDetailLoader owner;
    final DataCallback<SimpleResponse> callback;

    SimpleResponseCallback(CollectionDetailLoader owner, DataCallback<SimpleResponse> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(SimpleResponse response, Call call, Response response2) {
        // Any state change after a vote is left to the caller, because this callback updates
        // nothing itself.
        callback.onGetDataSuccess(response, false);
    }

    @Override
    public void onFailure(SimpleResponse response, Call call, Response response2, Exception e) {
        callback.onGetDataFail(ApiRequests.getResponseDesc(response), ApiRequests.getResponseCode(response), e);
    }
}
