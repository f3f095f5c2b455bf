/*
 * Feeds user-badge responses into BadgeGridFragment.onBadgesLoaded. Cached results are used only
 * for the first request, while network results are passed on for every request type. The request
 * type captured at construction tells onBadgesLoaded whether to replace, append or end paging.
 * Every overridden callback casts to the raw LzyResponse type and forwards to a public handle
 * method.
 */
package com.zallarix.ccplayer.servicemodules.badge.fragments;

import com.zallarix.ccplayer.servicemodules.badge.models.UserBadges;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Response;

/**
 * Handles the user badges response.
 */
class BadgeGridCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<UserBadges>> {
    final BadgeGridFragment fragment;

    /**
     * 0 marks the first load, as documented on BadgeGridFragment.loadBadges; it is passed back
     * unchanged to onBadgesLoaded.
     */
    final int requestType;

    BadgeGridCallback(BadgeGridFragment fragment, int requestType) {
        this.fragment = fragment;
        this.requestType = requestType;
    }

    @Override
    public void onCacheSuccess(LzyResponse<UserBadges> response, okhttp3.Call call) {
        handleCacheResponse((LzyResponse) response, call);
    }

    @Override
    public void onFailure(LzyResponse<UserBadges> response, okhttp3.Call call, Response okResponse, Exception e) {
        handleFailure((LzyResponse) response, call, okResponse, e);
    }

    @Override
    public void onSuccess(LzyResponse<UserBadges> response, okhttp3.Call call, Response okResponse) {
        handleSuccess((LzyResponse) response, call, okResponse);
    }

    /**
     * Cached data is only used for the initial load.
     *
     * @param response the response
     * @param call     the call
     */
    public void handleCacheResponse(LzyResponse<UserBadges> response, okhttp3.Call call) {
        // Compares with the literal 0, the first-load value passed by bindData, rather than a type
        // helper.
        if (requestType == 0) {
            fragment.onBadgesLoaded(requestType, response.getData());
        }
    }

    /**
     * The grid keeps what it already shows; only the pull-up indicator stops.
     */
    public void handleFailure(LzyResponse<UserBadges> response, okhttp3.Call call, Response okResponse, Exception e) {
        // No empty state is shown and the list mode is kept, so the user can pull up again to
        // retry.
        fragment.refreshView.onRefreshComplete();
    }

    public void handleSuccess(LzyResponse<UserBadges> response, okhttp3.Call call, Response okResponse) {
        // onBadgesLoaded itself decides by requestType whether to replace, append or end paging.
        fragment.onBadgesLoaded(requestType, response.getData());
    }
}
