/*
 * Reports a page of replies loaded by PwCommentListLoader to a data callback. Only failure and
 * success are overridden, with no cache-success handler. The whole wrapper is passed to the caller
 * rather than stored.
 */
package com.zallarix.ccplayer.servicemodules.collections.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.photowall.models.PwCommentWrapper;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Response;

class PwCommentCallback extends ModelCallback<LzyResponse<PwCommentWrapper>> {

    final PwCommentListLoader loader;
    final DataLoader.DataCallback callback;
    /**
     * Request type from the loader; it decides how hasMore is computed.
     */
    final int type;

    PwCommentCallback(PwCommentListLoader loader, DataLoader.DataCallback callback, int type) {
        this.loader = loader;
        this.callback = callback;
        this.type = type;
    }


    @Override
    public void onFailure(LzyResponse<PwCommentWrapper> response, okhttp3.Call call, Response rawResponse, Exception e) {
        handleFailure(response, call, rawResponse, e);
    }

    @Override
    public void onSuccess(LzyResponse<PwCommentWrapper> response, okhttp3.Call call, Response rawResponse) {
        handleSuccess(response, call, rawResponse);
    }

    /**
     * Failures are reported with the response's desc and code from ApiRequests plus the exception.
     */
    public void handleFailure(LzyResponse<PwCommentWrapper> response, okhttp3.Call call, Response rawResponse, Exception e) {
        callback.onGetDataFail(ApiRequests.getResponseDesc(response), ApiRequests.getResponseCode(response), e);
    }

    public void handleSuccess(LzyResponse<PwCommentWrapper> response, okhttp3.Call call, Response rawResponse) {
        // Any type other than 2 always reports that more may follow.
        boolean hasMore = true;
        // for type 2 there is more only while the returned page is not empty
        if (2 == type) {
            // A type 2 page of 0 comments gives false, and a page of 1 or more gives true.
            hasMore = !response.getData().getComments().isEmpty();
        }
        callback.onGetDataSuccess(response.getData(), hasMore);
    }
}
