/*
 * Delivers the delete-post result to the fragment, reached through the click listener that started
 * the request. It passes the post id tId on success and the response unchanged on failure.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import com.lzy.okcallback.SimpleResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Call;
import okhttp3.Response;

class DeletePostCallback extends ModelCallback<com.lzy.okcallback.SimpleResponse> {
    final DeletePostClickListener clickListener;

    DeletePostCallback(DeletePostClickListener listener) {
        super();
        this.clickListener = listener;
    }

    public void onSuccess(com.lzy.okcallback.SimpleResponse response, Call call, Response response2) {
        clickListener.fragment.handleDeletePostSuccess(clickListener.fragment.tId);
    }

    public void onFailure(SimpleResponse response, Call call, Response response2, Exception e) {
        clickListener.fragment.handleDeletePostFailure(response);
    }
}
