/*
 * Click listener that hands taps on the badge rank screen's title-bar back button to the
 * activity's onBackPressed.
 */
package com.zallarix.ccplayer.servicemodules.badge.activities;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BadgeRankActivity activity;

    BackClickListener(BadgeRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
