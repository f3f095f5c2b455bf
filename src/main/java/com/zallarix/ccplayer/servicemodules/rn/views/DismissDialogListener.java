/*
 * Close-button action for the red envelope tip dialog, which dismisses the dialog it was given.
 */
package com.zallarix.ccplayer.servicemodules.rn.views;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final RedEnvelopeWidget widget;

    final Dialog dialog;

    DismissDialogListener(RedEnvelopeWidget widget, Dialog dialog) {
        this.widget = widget;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog comes from host.getDialog, so a null is guarded before dismissing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
