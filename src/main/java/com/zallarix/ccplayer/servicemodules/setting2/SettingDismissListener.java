/*
 * Clears the setting dialog's dialogShowing flag whenever the dialog is dismissed, whatever caused
 * the dismissal.
 */
package com.zallarix.ccplayer.servicemodules.setting2;

import android.content.DialogInterface;

class SettingDismissListener implements DialogInterface.OnDismissListener {
    final SettingDialog dialog;

    SettingDismissListener(SettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dialog.dialogShowing = false;
    }
}
