/*
 * Handles taps on the setting dialog's list by position. Row 0 opens the clear dialog. Row 1
 * resets the shake dialog flag to 0 and starts an update check with the dialog's context. Any
 * other row closes the dialog.
 */
package com.zallarix.ccplayer.servicemodules.setting2;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.settings.AppSettings;

/**
 * Setting item click listener
 */
class SettingItemClickListener implements AdapterView.OnItemClickListener {
    final SettingDialog dialog;

    SettingItemClickListener(SettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        if (index == 0) {
            dialog.showClearDialog();
        } else if (index == 1) {
            AppSettings.setShakeDialogFlag(0);
            dialog.checkUpdate((Context) dialog.context);
        } else {
            dialog.alertDialog.dismiss();
        }
    }
}
