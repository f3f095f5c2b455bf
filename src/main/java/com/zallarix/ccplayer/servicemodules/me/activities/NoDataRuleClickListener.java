/*
 * Click handler that starts CoinRuleActivity from MyCurrencyActivity, the same screen
 * CurrencyRuleClickListener opens; it keeps no state besides the activity.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.content.Intent;
import android.view.View;

/**
 * Opens the coin rules from the coin screen.
 */
class NoDataRuleClickListener implements View.OnClickListener {
    final MyCurrencyActivity activity;

    NoDataRuleClickListener(MyCurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, CoinRuleActivity.class));
    }
}
