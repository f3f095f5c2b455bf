/*
 * Receives the result of a follow request started by UserFollowClickListener and repaints that
 * listener's follow view, only while the view still carries the same user's uid.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.fans.models.FansDataSource;
import com.zallarix.ccplayer.servicemodules.login.models.User;

class UserFollowCallback implements FansDataSource.ActionCallback {
    final UserFollowClickListener userFollowClickListener;
    final View view;

    UserFollowCallback(UserFollowClickListener userFollowClickListener, View view) {
        this.userFollowClickListener = userFollowClickListener;
        this.view = view;
    }

    @Override
    public void onSuccess(User returnUser) {
        // The tag must be the Integer uid set at bind time; a mismatch means the row now shows
        // another user, so the result is ignored.
        if (((Integer) view.getTag()).intValue() == returnUser.getUid()) {
            userFollowClickListener.followView.setTextAndState(returnUser.isFollowed() ? "已关注" : "+关注", !returnUser.isFollowed());
        }
    }

    @Override
    public void onFailure(int code, String message) {
        // On failure the view is rebuilt from the listener's own user object.
        if (((Integer) view.getTag()).intValue() == userFollowClickListener.user.getUid()) {
            userFollowClickListener.followView.setTextAndState(userFollowClickListener.user.isFollowed() ? "已关注" : "+关注", !userFollowClickListener.user.isFollowed());
        }
    }
}
