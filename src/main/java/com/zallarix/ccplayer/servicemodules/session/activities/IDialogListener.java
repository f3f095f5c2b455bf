package com.zallarix.ccplayer.servicemodules.session.activities;

import android.view.View;

/**
 * The answer to a confirmation dialog of a guild screen: its confirm button calls onOK.
 */
public abstract class IDialogListener implements View.OnClickListener {

    public abstract void onOK();

    public abstract void onCancel();

    @Override
    public void onClick(View v) {
        onOK();
    }

}
