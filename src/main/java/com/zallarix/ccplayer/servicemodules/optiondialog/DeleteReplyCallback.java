/*
 * Passes the result of a reply deletion to the WebFloorActivity of the DeleteReplyClickListener
 * that started it.
 */
package com.zallarix.ccplayer.servicemodules.optiondialog;

import com.lzy.okcallback.SimpleResponse;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Unlike the other callbacks here, the model type is a bare SimpleResponse, not one wrapped in
 * LzyResponse.
 */
class DeleteReplyCallback extends com.lzy.okcallback.ModelCallback<SimpleResponse> {
    final DeleteReplyClickListener listener;
    /**
     * Recommend id of the deleted reply, handed to handleDelReplySuccess when the reply succeeds.
     */
    final int replyId;

    DeleteReplyCallback(DeleteReplyClickListener listener, int replyId) {
        this.listener= listener;
        this.replyId = replyId;
    }

    @Override
    public void onFailure(SimpleResponse o, Call call, Response httpResponse, Exception e) {
        handleFailure(o, call, httpResponse, e);
    }

    @Override
    public void onSuccess(SimpleResponse o, Call call, Response httpResponse) {
        handleSuccess(o, call, httpResponse);
    }

    public void handleFailure(SimpleResponse response, Call call, Response httpResponse, Exception exception) {
        this.listener.activity.handleDelReplyFail(response);
    }

    public void handleSuccess(SimpleResponse response, Call call, Response httpResponse) {
        this.listener.activity.handleDelReplySuccess(response, this.replyId);
    }
}
