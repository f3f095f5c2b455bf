/*
 * Completes BadgeGridFragment.fetchBadgeDetail. Whichever network outcome arrives, the fragment's
 * openBadgeDetail is called exactly once. Only failure and success are overridden here, so cached
 * responses get no handling in this class.
 */
package com.zallarix.ccplayer.servicemodules.badge.fragments;

import com.zallarix.ccplayer.servicemodules.badge.models.Badge;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Response;

/**
 * Opens the badge detail once the badge has been fetched; on failure the known badge is shown.
 */
class BadgeDetailCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<Badge>> {

    final BadgeGridFragment fragment;

    /**
     * Badge taken from the grid item, kept as the fallback shown when the detail request fails.
     */
    final Badge badge;

    BadgeDetailCallback(BadgeGridFragment fragment, Badge badge) {
        this.fragment = fragment;
        this.badge = badge;
    }


    @Override
    public void onFailure(LzyResponse<Badge> response, okhttp3.Call call, Response okResponse, Exception e) {
        handleFailure((LzyResponse) response, call, okResponse, e);
    }

    @Override
    public void onSuccess(LzyResponse<Badge> response, okhttp3.Call call, Response okResponse) {
        handleSuccess((LzyResponse) response, call, okResponse);
    }

    public void handleFailure(LzyResponse<Badge> response, okhttp3.Call call, Response okResponse, Exception e) {
        fragment.openBadgeDetail(badge);
    }

    public void handleSuccess(LzyResponse<Badge> response, okhttp3.Call call, Response okResponse) {
        // openBadgeDetail ignores null, so a success carrying no data opens no dialog.
        fragment.openBadgeDetail(response.getData());
    }
}
