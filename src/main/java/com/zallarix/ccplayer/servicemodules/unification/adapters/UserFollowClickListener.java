/*
 * Click handler for a user row's follow button: each tap sends a follow request for the bound user
 * through the owning UserDelegate's followService and context.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;
import com.zallarix.ccplayer.servicemodules.login.models.User;

class UserFollowClickListener implements View.OnClickListener {
    final UserDelegate userDelegate;
    final User user;
    final StateTextView followView;

    UserFollowClickListener(UserDelegate userDelegate, User user, StateTextView followView) {
        this.userDelegate = userDelegate;
        this.user = user;
        this.followView = followView;
    }

    @Override
    public void onClick(View view) {
        // A fresh callback per tap carries the tapped view, whose uid tag lets the callback skip
        // results for a rebound row.
        userDelegate.followService.follow(userDelegate.context, user, new UserFollowCallback(this, view));
    }
}
