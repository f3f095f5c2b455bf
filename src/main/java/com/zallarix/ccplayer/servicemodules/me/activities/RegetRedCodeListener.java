package com.zallarix.ccplayer.servicemodules.me.activities;

import android.view.View;

/**
 * "Try again" after a red-envelope code could not be got.
 */
class RegetRedCodeListener implements View.OnClickListener {
    final MyCurrencyActivity activity;

    RegetRedCodeListener(MyCurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestRedCode();
    }
}
