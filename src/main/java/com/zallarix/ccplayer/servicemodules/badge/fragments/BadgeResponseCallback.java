/*
 * Adapts the HTTP callback library's result events to the badge fragment. A network response and a
 * cached response both unwrap the LzyResponse payload and pass the UserBadges to the fragment's
 * bindUserBadges, while a failure goes to a handler with an empty body. Each on* override only
 * delegates to a public handle* method with the same parameters.
 */
package com.zallarix.ccplayer.servicemodules.badge.fragments;

import com.zallarix.ccplayer.servicemodules.badge.models.UserBadges;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Hands the user's badges, from cache or network, to the fragment.
 */
class BadgeResponseCallback extends ModelCallback<LzyResponse<UserBadges>> {
    /**
     * Every bound result goes to this fragment, which is fixed at construction.
     */
    final PersonalBadgeFragment fragment;
    BadgeResponseCallback(PersonalBadgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(LzyResponse<UserBadges> medalResponse, Call call, Response response) {
        handleSuccess(medalResponse, call, response);
    }

    public void handleSuccess(LzyResponse<UserBadges> medalResponse, Call call, Response response) {
        fragment.bindUserBadges(medalResponse.getData());
    }

    @Override
    public void onCacheSuccess(LzyResponse<UserBadges> medalResponse, Call call) {
        handleCacheSuccess(medalResponse, call);
    }

    public void handleCacheSuccess(LzyResponse<UserBadges> medalResponse, Call call) {
        fragment.bindUserBadges(medalResponse.getData());
    }

    @Override
    public void onFailure(LzyResponse<UserBadges> medalResponse, Call call, Response response, Exception e) {
        handleFailure(medalResponse, call, response, e);
    }

    public void handleFailure(LzyResponse<UserBadges> medalResponse, Call call, Response response, Exception e) {
    }
}
