/*
 * Click handler for the coin screen's exchange button; it forwards each tap directly to
 * onExchangeClick without checks of its own.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.view.View;

/**
 * The exchange button of the coin screen.
 */
class ExchangeClickListener implements View.OnClickListener {
    final MyCurrencyActivity activity;

    ExchangeClickListener(MyCurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onExchangeClick();
    }
}
