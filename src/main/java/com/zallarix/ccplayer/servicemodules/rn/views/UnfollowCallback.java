/*
 * Handles the unfollow request's result, the mirror of FollowCallback, for a button that must be a
 * StateTextView. On success it stores the server's relation on the user, redraws the title bar
 * from the activity's head titles, and shows "+ Follow" with true as the second argument. On
 * failure it sets the button to state 2.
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
 * The view, user and activity are captured at request time, so the result updates that same button
 * and user.
 */
class UnfollowCallback extends ModelCallback<LzyResponse<AddFriendModel>> {
    final View view;

    final User user;

    final ReactPostDetailAndRecommendActivity activity;

    UnfollowCallback(ReactPostDetailAndRecommendActivity activity, View view, User user) {
        this.activity = activity;
        this.view = view;
        this.user = user;
    }

    @Override
    public void onFailure(LzyResponse<AddFriendModel> response, Call call, Response acceptHeader, Exception e) {
        handleUnfollowFailure(response, call, acceptHeader, e);
    }

    @Override
    public void onSuccess(LzyResponse<AddFriendModel> response, Call call, Response acceptHeader) {
        handleUnfollowSuccess(response, call, acceptHeader);
    }

    /**
     * State 2 differs from the 0 that FollowCallback sets on failure; it puts the button back to
     * how it looked before the unfollow.
     */
    public void handleUnfollowFailure(LzyResponse<AddFriendModel> response, Call call, Response acceptHeader, Exception e) {
        ((StateTextView) view).setState(2);
    }

    /**
     * The response's data is read without a null check, so a success response must carry it.
     */
    public void handleUnfollowSuccess(LzyResponse<AddFriendModel> response, Call call, Response acceptHeader) {
        user.setRelation(response.getData().getRelation());
        // The title bar is refreshed from headTitles after the relation changes so it reflects the
        // unfollow.
        activity.titleBar.setData(activity.headTitles);
        ((StateTextView) view).setTextAndState("+关注", true);
    }
}
