/*
 * Click handler for a member row's follow button: each tap sends a follow request for the bound
 * user through the owning GatherMemberDelegate's followService and context.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;
import com.zallarix.ccplayer.servicemodules.login.models.User;

class GatherFollowClickListener implements View.OnClickListener {
    final GatherMemberDelegate gatherMemberDelegate;
    final User user;
    final StateTextView followView;

    GatherFollowClickListener(GatherMemberDelegate gatherMemberDelegate, User user, StateTextView followView) {
        this.gatherMemberDelegate = gatherMemberDelegate;
        this.user = user;
        this.followView = followView;
    }

    @Override
    public void onClick(View view) {
        // A fresh callback per tap carries the tapped view, whose uid tag lets the callback ignore
        // results for a row that was rebound meanwhile.
        gatherMemberDelegate.followService.follow(gatherMemberDelegate.context, user, new GatherFollowCallback(this, view));
    }
}
