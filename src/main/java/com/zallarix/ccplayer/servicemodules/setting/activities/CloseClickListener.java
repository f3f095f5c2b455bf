/*
 * Closes the update activity on click and is used as the cancel button of the type 1 install
 * dialog; closing also detaches the download listener.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final SettingUpdateActivity activity;

    CloseClickListener(SettingUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
