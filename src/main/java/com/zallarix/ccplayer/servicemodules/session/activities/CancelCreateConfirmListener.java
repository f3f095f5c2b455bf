package com.zallarix.ccplayer.servicemodules.session.activities;

import android.app.Activity;
import android.view.View;

/**
 * Confirms giving up the creation of a guild: the screen closes with nothing created.
 */
class CancelCreateConfirmListener implements View.OnClickListener {

    final Activity activity;

    CancelCreateConfirmListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
