/*
 * Handles the reply to a request that cancels the favor at list position index. If the request is
 * sent offline, the favor is removed from the user cache before it goes out. Replies reach the
 * same fragment success and failure handlers that an add uses.
 */
package com.zallarix.ccplayer.servicemodules.trends.fragments;

import com.zallarix.ccplayer.servicemodules.trends.models.TrendsFavor;
import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.lib.network.api.NetworkUtil;
import com.lzy.okcallback.SimpleResponse;

class FavorCancelCallback extends com.lzy.okcallback.ModelCallback<SimpleResponse> {

    final BaseGameHubRefreshListViewFragment fragment;
    final TrendsFavor favor;
    final int index;

    FavorCancelCallback(BaseGameHubRefreshListViewFragment fragment, TrendsFavor favor, int index) {
        this.fragment = fragment;
        this.favor = favor;
        this.index = index;
    }

    @Override
    public void onBefore(com.lzy.okgo.request.BaseRequest request) {
        super.onBefore(request);
        if (!NetworkUtil.isNetworkAvailable()) {
            UserCache.getInstance().removeFavor(favor);
        }
    }

    @Override
    public void onSuccess(SimpleResponse response, okhttp3.Call call, okhttp3.Response raw) {
        handleSuccess(response, call, raw);
    }

    public void handleSuccess(SimpleResponse response, okhttp3.Call call, okhttp3.Response raw) {
        // A cancel gets no favor back from the server, so null takes the place of the server data
        // that an add passes.
        fragment.handleFavorSuccess(index, favor, null);
    }

    @Override
    public void onFailure(SimpleResponse response, okhttp3.Call call, okhttp3.Response raw, Exception e) {
        handleFailure(response, call, raw, e);
    }

    public void handleFailure(SimpleResponse response, okhttp3.Call call, okhttp3.Response raw, Exception e) {
        // The failure text is the response description, or empty when there is no response.
        fragment.handleFavorFailure(index, favor, response == null ? "" : response.getDesc());
    }

}
