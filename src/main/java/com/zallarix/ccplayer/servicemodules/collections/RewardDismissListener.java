/*
 * When the reward dialog is dismissed, sets the activity's soft input back to always hidden with
 * resize adjustment, replacing the no-adjust mode used while the dialog was shown.
 */
package com.zallarix.ccplayer.servicemodules.collections;

import android.content.DialogInterface;
import android.view.WindowManager;

class RewardDismissListener implements DialogInterface.OnDismissListener {
    final RewardDialogController controller;
    RewardDismissListener(RewardDialogController controller) {
        this.controller = controller;
    }
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        controller.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
