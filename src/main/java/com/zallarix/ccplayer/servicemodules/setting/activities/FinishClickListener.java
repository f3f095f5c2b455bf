/*
 * Cancel button of the type 1 download dialog; finishing the activity also detaches the listener
 * from the update download task.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import android.view.View;

class FinishClickListener implements  View.OnClickListener{
    final SettingUpdateActivity activity;

    FinishClickListener(SettingUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
