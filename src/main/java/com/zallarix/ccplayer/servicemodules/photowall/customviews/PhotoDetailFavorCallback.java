/*
 * Handles the reply to a request tied to one local PwComment. While a successful HTTP response is
 * being parsed, it writes the server's id and time onto that comment and sets its state to 1.
 * Success then shows the reply's desc as a toast, and failure shows the view's comment-failure
 * toast. The comment is changed during conversion, not in onSuccess.
 */
package com.zallarix.ccplayer.servicemodules.photowall.customviews;

import com.zallarix.ccplayer.servicemodules.community.GameStrategyDetailPresenter;
import com.zallarix.ccplayer.servicemodules.photowall.models.PwComment;
import com.zallarix.ccplayer.servicemodules.photowall.models.PwFCWrapper;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

class PhotoDetailFavorCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<PwFCWrapper>> {
    final PwComment comment;
    final PhotoDetailView detailView;

    PhotoDetailFavorCallback(PhotoDetailView detailView, PwComment comment) {
        this.detailView = detailView;
        this.comment = comment;
    }

    @Override
    public void onFailure(LzyResponse<PwFCWrapper> data, Call call, Response response, Exception e) {
        handleFailure(data, call, response, e);
    }

    @Override
    public void onSuccess(LzyResponse<PwFCWrapper> data, Call call, Response response) {
        handleSuccess(data, call, response);
    }

    public void handleFailure(LzyResponse<PwFCWrapper> data, Call call, Response response, Exception e) {
        this.detailView.showCommentFailToast();
    }

    public void handleSuccess(LzyResponse<PwFCWrapper> data, Call call, Response response) {
        // The toast text is the server's desc field, shown through GameStrategyDetailPresenter's
        // static helper.
        GameStrategyDetailPresenter.showToast(data.getDesc());
    }

    @Override
    public LzyResponse<PwFCWrapper> convertSuccess(Response response) throws JSONException {
        return convertFcResponse(response);
    }

    // Copies the server-assigned id and time into the local comment.
    public LzyResponse<PwFCWrapper> convertFcResponse(Response response) throws JSONException {
        // The parent callback does the JSON parsing; the raw cast adapts its result to the typed
        // response.
        LzyResponse<PwFCWrapper> lzyResponse = (LzyResponse) super.convertSuccess(response);
        // Only a 2xx status copies the fields and sets the state. The parsed response is returned
        // either way, so callers still receive it on non-2xx replies.
        if (response.isSuccessful()) {
            this.comment.setId(lzyResponse.getData().getId());
            this.comment.setTime(lzyResponse.getData().getTime());
            this.comment.setState(1);
        }
        return lzyResponse;
    }
}
