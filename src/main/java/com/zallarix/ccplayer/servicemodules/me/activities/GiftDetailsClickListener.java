/*
 * Forwards every click on its view to onGiftButtonClick of the gift details activity, which
 * decides what the button does.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.view.View;

class GiftDetailsClickListener implements View.OnClickListener {
    final GameGiftDetailsActivity activity;
    GiftDetailsClickListener(GameGiftDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onGiftButtonClick();
    }
}
