package com.zallarix.ccplayer.servicemodules.rn.views;

import com.lzy.okcallback.SimpleResponse;
import com.lzy.okcallback.b_2;

import okhttp3.an;
import okhttp3.f;

/**
 * Same outcome handling as DeletePostCallback, so both delete paths finish the same way.
 */
class DeleteReasonCallback extends b_2<SimpleResponse> {
    final DeleteReasonClickListener listener;

    DeleteReasonCallback(DeleteReasonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(SimpleResponse response, f call, an acceptHeader, Exception e) {
        handleFailure(response, call, acceptHeader, e);
    }

    @Override
    public void onSuccess(SimpleResponse response, f call, an acceptHeader) {
        handleSuccess(response, call, acceptHeader);
    }

    public void handleFailure(SimpleResponse response, f call, an acceptHeader, Exception e) {
        listener.handler.onDeleteFail(response);
    }

    public void handleSuccess(SimpleResponse response, f call, an acceptHeader) {
        // The id reported as deleted is the handler's position.
        listener.handler.onDeleteSuccess(listener.handler.position);
    }
}
