/*
 * Click listener for the red-envelope record dialog's close view. A click dismisses the dialog
 * passed in at construction, and the owning action keeps that dialog cached for reuse.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import android.app.Dialog;
import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    final RedEnvelopesRecordAction action;
    final Dialog dialog;
    DialogCloseListener(RedEnvelopesRecordAction action, Dialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismiss only hides the dialog. RedEnvelopesRecordAction still holds it and shows it
        // again on the next tap.
        dialog.dismiss();
    }
}
