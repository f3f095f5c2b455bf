/*
 * Routes each outcome of a badge-rank request back into BadgeRankActivity. Cached and network
 * results both reach onRankLoaded with the request type captured at construction. A failure only
 * changes the activity's views while it holds no rank users yet. Every overridden callback casts
 * to the raw LzyResponse type and forwards to a public handle method, so the logic can be called
 * without the library dispatching it.
 */
package com.zallarix.ccplayer.servicemodules.badge.activities;

import android.view.View;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.badge.models.BadgeRankResult;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Response;

/**
 * Handles the badge rank response.
 */
class BadgeRankCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<BadgeRankResult>> {
    final BadgeRankActivity activity;
    /**
     * Request type of the call this callback was created for; it decides whether cached data is
     * accepted and is passed on to onRankLoaded.
     */
    final int requestType;

    BadgeRankCallback(BadgeRankActivity activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void onCacheSuccess(LzyResponse<BadgeRankResult> response, okhttp3.Call call) {
        handleCacheResponse((LzyResponse) response, call);
    }

    @Override
    public void onFailure(LzyResponse<BadgeRankResult> response, okhttp3.Call call, Response okResponse, Exception e) {
        handleFailure((LzyResponse) response, call, okResponse, e);
    }

    @Override
    public void onSuccess(LzyResponse<BadgeRankResult> response, okhttp3.Call call, Response okResponse) {
        handleSuccess((LzyResponse) response, call, okResponse);
    }

    /**
     * Cached data is only used for the initial load.
     *
     * @param response the response
     * @param call     the call
     */
    public void handleCacheResponse(LzyResponse<BadgeRankResult> response, okhttp3.Call call) {
        // A cache hit for a non-initial request type is dropped, so the network result that
        // follows is the only delivery for that request.
        if (BaseXListViewActivity.isTypeInit(requestType)) {
            activity.onRankLoaded(requestType, response.getData());
        }
    }

    public void handleFailure(LzyResponse<BadgeRankResult> response, okhttp3.Call call, Response okResponse, Exception e) {
        // An already filled list is left untouched on failure; only an empty one switches to the
        // empty view, hides the own-rank row and sets the menu fraction to 1, the same value the
        // scroll listener uses once scrolled past the header.
        if (activity.rankUsers.isEmpty()) {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.myRankView.setVisibility(View.GONE);
            activity.moreMenu.setFraction(1f);
        }
    }

    public void handleSuccess(LzyResponse<BadgeRankResult> response, okhttp3.Call call, Response okResponse) {
        // Network results are delivered for every request type, unlike the cache path.
        activity.onRankLoaded(requestType, response.getData());
    }
}
