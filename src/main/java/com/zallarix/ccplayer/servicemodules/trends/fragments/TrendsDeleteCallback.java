/*
 * Passes the result of deleting one trends item to the fragment: success passes the item's id, and
 * failure passes the raw response. It has no onBefore step and uses no cache.
 */
package com.zallarix.ccplayer.servicemodules.trends.fragments;

import com.zallarix.ccplayer.servicemodules.trends.models.Trends;
import com.lzy.okcallback.SimpleResponse;

class TrendsDeleteCallback extends com.lzy.okcallback.ModelCallback<SimpleResponse> {

    final BaseGameHubRefreshListViewFragment fragment;
    final Trends trends;

    TrendsDeleteCallback(BaseGameHubRefreshListViewFragment fragment, Trends trends) {
        this.fragment = fragment;
        this.trends = trends;
    }

    @Override
    public void onSuccess(SimpleResponse response, okhttp3.Call call, okhttp3.Response raw) {
        handleSuccess(response, call, raw);
    }

    public void handleSuccess(SimpleResponse response, okhttp3.Call call, okhttp3.Response raw) {
        fragment.handleTrendsDeleteSuccess(trends.getId());
    }

    @Override
    public void onFailure(SimpleResponse response, okhttp3.Call call, okhttp3.Response raw, Exception e) {
        handleFailure(response, call, raw, e);
    }

    public void handleFailure(SimpleResponse response, okhttp3.Call call, okhttp3.Response raw, Exception e) {
        // The fragment gets the whole response instead of a description string, so it builds the
        // message itself.
        fragment.handleTrendsDeleteFailure(response);
    }

}
