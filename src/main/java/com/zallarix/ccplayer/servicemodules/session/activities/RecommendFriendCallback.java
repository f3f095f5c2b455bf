/*
 * An HTTP model callback for the recommended-friends page that reports to the screen in one of two
 * ways, the loaded users or the failure state. A closing screen gets neither.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import com.lzy.okcallback.LzyResponse;
import com.zallarix.ccplayer.servicemodules.session.models.RecommendUser;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The page of recommended friends: shown, or the failure state.
 */
class RecommendFriendCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<ArrayList<RecommendUser>>> {
    private final RecommendFriendActivity activity;

    RecommendFriendCallback(RecommendFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LzyResponse<ArrayList<RecommendUser>> response, Call call, Response okResponse) {
        if (activity.isFinishing()) {
            return;
        }
        // A successful call with no body or no data list counts as a failure, so the screen is
        // never handed a null list.
        if (response != null && response.getData() != null) {
            activity.onRecommendUsersLoaded(response.getData());
        } else {
            activity.onLoadFailed();
        }
    }

    @Override
    public void onFailure(LzyResponse<ArrayList<RecommendUser>> response, Call call, Response okResponse, Exception e) {
        // The failure path, whatever its exception, ends the same way as an empty answer.
        if (!activity.isFinishing()) {
            activity.onLoadFailed();
        }
    }
}
