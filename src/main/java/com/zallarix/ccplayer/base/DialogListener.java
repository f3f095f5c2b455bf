package com.zallarix.ccplayer.base;

import android.content.DialogInterface;

/**
 * Hands the dismissal of a screen's dialog to the screen's onDismiss.
 */
class DialogListener implements DialogInterface.OnDismissListener {

    private final BaseActivity activity;

    DialogListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.onDismiss(dialog);
    }
}
