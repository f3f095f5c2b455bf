/*
 * A click listener that holds one activity and finishes it on any click, with no check or save
 * before.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.app.Activity;
import android.view.View;

/**
 * Confirms dropping an edit: the editing screen closes.
 */
class EditCancelListener implements View.OnClickListener {

    final Activity activity;

    EditCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
