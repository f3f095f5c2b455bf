/*
 * Completes a comment post. On success it takes the model the server returned, sets its content to
 * the text that was sent, and reports it. On failure it reports the response's description, code
 * and exception.
 */
package com.zallarix.ccplayer.servicemodules.collections.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.DataLoader.DataCallback;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Response;
import okhttp3.Call;

class CommentCallback extends ModelCallback<LzyResponse<CommentModel>> {
    final CollectionDetailLoader owner;
    final DataCallback<CommentModel> callback;
    final String content;

    CommentCallback(CollectionDetailLoader owner, DataCallback<CommentModel> callback, String content) {
        this.owner = owner;
        this.callback = callback;
        this.content = content;
    }

    @Override
    public void onSuccess(LzyResponse<CommentModel> response, Call call, Response response2) {
        CommentModel commentModel = response.getData();
        // The content is overwritten with the text from the request, so the reported comment shows
        // what was sent whatever the server returned in that field.
        commentModel.setCommentContent(content);
        callback.onGetDataSuccess(commentModel, false);
    }

    @Override
    public void onFailure(LzyResponse<CommentModel> response, Call call, Response response2, Exception e) {
        callback.onGetDataFail(ApiRequests.getResponseDesc(response), ApiRequests.getResponseCode(response), e);
    }
}
