/*
 * Handles the follow request's result and updates the follow button, which must be a StateTextView
 * or the cast throws. On success it stores the new relation on the user, redraws the title bar
 * from the activity's head titles, and marks the button followed. On failure it puts the button
 * back in state 0.
 */
package com.zallarix.ccplayer.servicemodules.rn.views;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.session.models.AddFriendModel;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Response;
import okhttp3.Call;

/**
 * The view, user and activity are captured when the request is made, so the result updates that
 * same button and user.
 */
class FollowCallback extends ModelCallback<LzyResponse<AddFriendModel>> {
    final View view;

    final User user;

    final ReactPostDetailAndRecommendActivity activity;

    FollowCallback(ReactPostDetailAndRecommendActivity activity, View view, User user) {
        this.activity = activity;
        this.view = view;
        this.user = user;
    }

    @Override
    public void onFailure(LzyResponse<AddFriendModel> response, Call call, Response acceptHeader, Exception e) {
        handleFollowFailure(response, call, acceptHeader, e);
    }

    @Override
    public void onSuccess(LzyResponse<AddFriendModel> response, Call call, Response acceptHeader) {
        handleFollowSuccess(response, call, acceptHeader);
    }

    /**
     * State 0 matches what UnfollowCallback's success leaves, the un-followed look, so a failed
     * follow restores it.
     */
    public void handleFollowFailure(LzyResponse<AddFriendModel> response, Call call, Response acceptHeader, Exception e) {
        ((StateTextView) view).setState(0);
    }

    /**
     * The response's data is read without a null check, so a success response must carry it.
     */
    public void handleFollowSuccess(LzyResponse<AddFriendModel> response, Call call, Response acceptHeader) {
        user.setRelation(response.getData().getRelation());
        // The title bar is refreshed from headTitles so it reflects the relation just stored.
        activity.titleBar.setData(activity.headTitles);
        ((StateTextView) view).setTextAndState("已关注", false);
    }
}
