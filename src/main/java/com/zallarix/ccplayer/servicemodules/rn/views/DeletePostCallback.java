/*
 * Relays the result of a plain post-delete request back to the PostActionHandler it reaches
 * through the confirm listener. A failure hands the raw response to onDeleteFail, and a success
 * calls onDeleteSuccess with the handler's post position.
 */
package com.zallarix.ccplayer.servicemodules.rn.views;

import com.lzy.okcallback.SimpleResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Response;
import okhttp3.Call;

/**
 * The listener field only gives access to its handler, which owns the post position and the host
 * dialogs.
 */
class DeletePostCallback extends ModelCallback<SimpleResponse> {
    final DeletePostConfirmListener listener;

    DeletePostCallback(DeletePostConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(SimpleResponse response, Call call, Response acceptHeader, Exception e) {
        handleFailure(response, call, acceptHeader, e);
    }

    @Override
    public void onSuccess(SimpleResponse response, Call call, Response acceptHeader) {
        handleSuccess(response, call, acceptHeader);
    }

    /**
     * The response may be null; onDeleteFail shows the network-off tip in that case instead of
     * reading a code.
     */
    public void handleFailure(SimpleResponse response, Call call, Response acceptHeader, Exception e) {
        listener.handler.onDeleteFail(response);
    }

    /**
     * The handler's position is passed as the deleted post id, so EBDelPost subscribers get the
     * same id the request used.
     */
    public void handleSuccess(SimpleResponse response, Call call, Response acceptHeader) {
        listener.handler.onDeleteSuccess(listener.handler.position);
    }
}
