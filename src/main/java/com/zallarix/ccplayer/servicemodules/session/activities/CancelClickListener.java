/*
 * Click listener that finishes the create-order activity it was built with; that activity passes
 * it to its discard-edit confirmation dialog.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    private final GroupArmyCallCreateActivity activity;

    CancelClickListener(GroupArmyCallCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
