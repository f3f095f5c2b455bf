/*
 * Holds a comment in the local user cache while its like request runs without a network, and
 * clears it once the server answers with success. The HTTP library calls onBefore, then onSuccess
 * or onFailure, and each of these forwards to a public handle method.
 */
package com.zallarix.ccplayer.servicemodules.trends.fragments;

import com.zallarix.ccplayer.servicemodules.trends.models.TrendsComment;
import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.lib.network.api.NetworkUtil;
import com.lzy.okcallback.SimpleResponse;

class CommentLikeCallback extends com.lzy.okcallback.ModelCallback<SimpleResponse> {

    final BaseGameHubRefreshListViewFragment fragment;
    final TrendsComment comment;

    CommentLikeCallback(BaseGameHubRefreshListViewFragment fragment, TrendsComment comment) {
        this.fragment = fragment;
        this.comment = comment;
    }

    @Override
    public void onBefore(com.lzy.okgo.request.BaseRequest request) {
        super.onBefore(request);
        // This is checked before the request leaves, so the comment is cached under its trends id
        // whenever the call starts offline.
        if (!NetworkUtil.isNetworkAvailable()) {
            UserCache.getInstance().saveComment(comment, comment.getTrendsId());
        }
    }

    @Override
    public void onSuccess(SimpleResponse response, okhttp3.Call call, okhttp3.Response raw) {
        handleSuccess(response, call, raw);
    }

    public void handleSuccess(SimpleResponse response, okhttp3.Call call, okhttp3.Response raw) {
        // Removes the entry under the same trends id that onBefore used. Failure removes nothing,
        // so a comment cached offline stays cached.
        UserCache.getInstance().deleteComment(comment, comment.getTrendsId());
    }

    @Override
    public void onFailure(SimpleResponse response, okhttp3.Call call, okhttp3.Response raw, Exception e) {
        handleFailure(response, call, raw, e);
    }

    public void handleFailure(SimpleResponse response, okhttp3.Call call, okhttp3.Response raw, Exception e) {
    }

}
