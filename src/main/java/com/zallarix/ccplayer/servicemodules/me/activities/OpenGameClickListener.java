/*
 * On click, passes the game id of the activity's current gift, with the activity's context, to
 * HomeActivity.handleString.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.HomeActivity;

class OpenGameClickListener implements View.OnClickListener {
    final GameGiftDetailsActivity activity;

    OpenGameClickListener(GameGiftDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HomeActivity.handleString(activity.getContext(), activity.gameGift.getGameId());
    }
}
