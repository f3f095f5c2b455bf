/*
 * Relays the outcome of a comment-list request to the photo detail view. Success passes the
 * comment list out of the response wrapper to onCommentsLoaded, and failure calls
 * onCommentsFailed.
 */
package com.zallarix.ccplayer.servicemodules.photowall.customviews;

import com.zallarix.ccplayer.servicemodules.photowall.models.PwCommentWrapper;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Call;
import okhttp3.Response;

class PhotoDetailCommentCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<PwCommentWrapper>> {
    final PhotoDetailView detailView;

    PhotoDetailCommentCallback(PhotoDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onFailure(LzyResponse<PwCommentWrapper> data, Call call, Response response, Exception e) {
        handleFailure(data, call, response, e);
    }

    @Override
    public void onSuccess(LzyResponse<PwCommentWrapper> data, Call call, Response response) {
        handleSuccess(data, call, response);
    }

    public void handleFailure(LzyResponse<PwCommentWrapper> data, Call call, Response response, Exception e) {
        this.detailView.onCommentsFailed();
    }

    public void handleSuccess(LzyResponse<PwCommentWrapper> data, Call call, Response response) {
        // getData() is dereferenced with no check, so a success response must carry a data wrapper
        // or this throws.
        this.detailView.onCommentsLoaded(data.getData().getComments());
    }
}
