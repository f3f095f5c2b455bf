/*
 * Forwards follow-button clicks to CommunityListDelegate.onFollowClick, which reads the Game from
 * the clicked view's tag.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.view.View;

class FollowClickListener implements View.OnClickListener {
    final CommunityListDelegate delegate;

    FollowClickListener(CommunityListDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        delegate.onFollowClick(v);
    }
}
