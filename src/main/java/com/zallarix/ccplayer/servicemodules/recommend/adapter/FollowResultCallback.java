/*
 * Receives the outcome of a follow request started by FollowClickListener, and on failure puts the
 * tapped button back into state 0.
 */
package com.zallarix.ccplayer.servicemodules.recommend.adapter;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.fans.models.FansDataSource;
import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;
import com.zallarix.ccplayer.servicemodules.login.models.User;

class FollowResultCallback implements FansDataSource.ActionCallback {

    final FollowClickListener parent;
    final int uid;
    final User user;
    final View view;

    FollowResultCallback(FollowClickListener parent, int uid, User user, View view) {
        this.parent = parent;
        this.uid = uid;
        this.user = user;
        this.view = view;
    }

    @Override
    public void onSuccess(User user) {
    }

    @Override
    public void onFailure(int type, String msg) {
        // The uid captured at click time is compared with the user's current uid, and the
        // instanceof check keeps a view of any other type untouched.
        if (uid == user.getUid() && view instanceof StateTextView) {
            ((StateTextView) view).setState(0);
        }
    }
}
