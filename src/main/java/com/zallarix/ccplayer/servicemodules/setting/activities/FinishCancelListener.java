/*
 * Cancel listener for the type 1 dialogs. It finishes the activity directly through a strong
 * reference, replacing the weak-reference lookup it inherits.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import android.content.DialogInterface;

class FinishCancelListener extends SettingUpdateActivity.WeakCancelListener {
    final SettingUpdateActivity activity;

    FinishCancelListener(SettingUpdateActivity context, SettingUpdateActivity activity) {
        super(activity);
        this.activity = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
