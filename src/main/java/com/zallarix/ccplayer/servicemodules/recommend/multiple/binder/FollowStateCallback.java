/*
 * Receives the result of a follow request and updates the clicked follow button: on success it
 * shows the followed or follow label from the returned user, and on failure it resets the button
 * state.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.binder;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.fans.models.FansDataSource;
import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;
import com.zallarix.ccplayer.servicemodules.login.models.User;

class FollowStateCallback implements FansDataSource.ActionCallback {
    final UserFollowClickListener parent;
    final int uid;
    final View view;
    final User user;

    FollowStateCallback(UserFollowClickListener userFollowClickListener, int postIdx, View view, User clickUser) {
        this.parent = userFollowClickListener;
        this.uid = postIdx;
        this.view = view;
        this.user = clickUser;
    }

    @Override
    public void onSuccess(User model) {
        // Only a user whose uid matches the one captured at click time changes this view, and a
        // view that is not a StateTextView is left alone.
        if (uid == model.getUid()) {
            if (view instanceof StateTextView) {
                ((StateTextView) view).setTextAndState(model.isFollowed() ? "已关注" : "+关注", !model.isFollowed());
            }
        }

    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        if (uid == user.getUid()) {
            if (view instanceof StateTextView) {
                ((StateTextView) view).setState(0);
            }
        }
    }

}
