/*
 * Handles the reply to a request that adds a favor to the trends item at list position index. If
 * the request starts offline, the favor is first saved to the user cache. The server reply then
 * goes to the fragment's favor-success or favor-failure handler, together with the same index and
 * favor.
 */
package com.zallarix.ccplayer.servicemodules.trends.fragments;

import com.zallarix.ccplayer.servicemodules.trends.models.TrendsFavor;
import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.lib.network.api.NetworkUtil;
import com.lzy.okcallback.LzyResponse;

class FavorAddCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<TrendsFavor>> {

    final BaseGameHubRefreshListViewFragment fragment;
    final TrendsFavor favor;
    final int index;

    FavorAddCallback(BaseGameHubRefreshListViewFragment fragment, TrendsFavor favor, int index) {
        this.fragment = fragment;
        this.favor = favor;
        this.index = index;
    }

    @Override
    public void onBefore(com.lzy.okgo.request.BaseRequest request) {
        super.onBefore(request);
        if (!NetworkUtil.isNetworkAvailable()) {
            UserCache.getInstance().saveFavor(favor);
        }
    }

    @Override
    public void onSuccess(LzyResponse<TrendsFavor> response, okhttp3.Call call, okhttp3.Response raw) {
        handleSuccess(response, call, raw);
    }

    public void handleSuccess(LzyResponse<TrendsFavor> response, okhttp3.Call call, okhttp3.Response raw) {
        // The favor the server returns is passed as the third argument, next to the local favor.
        fragment.handleFavorSuccess(index, favor, response.getData());
    }

    @Override
    public void onFailure(LzyResponse<TrendsFavor> response, okhttp3.Call call, okhttp3.Response raw, Exception e) {
        handleFailure(response, call, raw, e);
    }

    public void handleFailure(LzyResponse<TrendsFavor> response, okhttp3.Call call, okhttp3.Response raw, Exception e) {
        // A null response, as when no reply arrived, gives an empty description.
        fragment.handleFavorFailure(index, favor, response == null ? "" : response.getDesc());
    }

}
