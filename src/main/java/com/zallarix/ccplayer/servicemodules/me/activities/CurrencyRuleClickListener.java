/*
 * Click handler on the coin screen that starts CoinRuleActivity, using MyCurrencyActivity as the
 * launching context; it keeps no state besides that activity.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.content.Intent;
import android.view.View;

/**
 * Opens the coin rules from the coin screen.
 */
class CurrencyRuleClickListener implements View.OnClickListener {
    final MyCurrencyActivity activity;

    CurrencyRuleClickListener(MyCurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, CoinRuleActivity.class));
    }
}
