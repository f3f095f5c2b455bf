/*
 * Delivers the result of a deletion with a reason to the fragment, reached through the confirm
 * listener. On success it passes tId to handleDeletePostSuccess; on failure it passes the response
 * as received.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import com.lzy.okcallback.SimpleResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Call;
import okhttp3.Response;

class DeleteReasonCallback extends ModelCallback<com.lzy.okcallback.SimpleResponse> {
    final DeleteReasonConfirmListener reasonListener;

    DeleteReasonCallback(DeleteReasonConfirmListener listener) {
        super();
        this.reasonListener = listener;
    }

    public void onSuccess(com.lzy.okcallback.SimpleResponse response, Call call, Response response2) {
        reasonListener.fragment.handleDeletePostSuccess(reasonListener.fragment.tId);
    }

    public void onFailure(SimpleResponse response, Call call, Response response2, Exception e) {
        reasonListener.fragment.handleDeletePostFailure(response);
    }
}
