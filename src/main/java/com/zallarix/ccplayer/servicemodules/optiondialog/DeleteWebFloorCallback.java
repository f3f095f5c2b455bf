/*
 * Forwards the result of a floor deletion on a WebFloorActivity page to that activity. Failure
 * passes the whole response, while success passes only its DeleteCommentModel data.
 */
package com.zallarix.ccplayer.servicemodules.optiondialog;

import com.zallarix.ccplayer.servicemodules.community.models.DeleteCommentModel;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Call;
import okhttp3.Response;

class DeleteWebFloorCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<DeleteCommentModel>> {
    final DeleteWebFloorClickListener listener;

    DeleteWebFloorCallback(DeleteWebFloorClickListener owner) {
        this.listener = owner;
    }

    @Override
    public void onFailure(LzyResponse<DeleteCommentModel> o, Call call, Response httpResponse, Exception e) {
        handleFailure(o, call, httpResponse, e);
    }

    @Override
    public void onSuccess(LzyResponse<DeleteCommentModel> o, Call call, Response httpResponse) {
        handleSuccess(o, call, httpResponse);
    }

    public void handleFailure(LzyResponse<DeleteCommentModel> response, Call call, Response httpResponse, Exception e) {
        this.listener.activity.handleDelCommentFail(response);
    }

    public void handleSuccess(LzyResponse<DeleteCommentModel> response, Call call, Response httpResponse) {
        // getData unwraps the LzyResponse, so the activity receives the DeleteCommentModel without
        // the response description.
        this.listener.activity.handleDelCommentSuccess(response.getData());
    }
}
