/*
 * Relays the result of a delete-with-reason request to the PostActionHandler behind the reason
 * dialog. Failure and success call the same handler methods as the plain delete path, so both
 * paths end in identical UI.
 */
package com.zallarix.ccplayer.servicemodules.rn.views;

import com.lzy.okcallback.SimpleResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Response;
import okhttp3.Call;

/**
 * The handler is reached through the click listener that built this callback.
 */
class DeleteReasonCallback extends ModelCallback<SimpleResponse> {
    final DeleteReasonClickListener listener;

    DeleteReasonCallback(DeleteReasonClickListener listener) {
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
     * A null response here makes onDeleteFail show the network-off tip.
     */
    public void handleFailure(SimpleResponse response, Call call, Response acceptHeader, Exception e) {
        listener.handler.onDeleteFail(response);
    }

    /**
     * The handler's position serves as the deleted post id passed on to onDeleteSuccess.
     */
    public void handleSuccess(SimpleResponse response, Call call, Response acceptHeader) {
        listener.handler.onDeleteSuccess(listener.handler.position);
    }
}
