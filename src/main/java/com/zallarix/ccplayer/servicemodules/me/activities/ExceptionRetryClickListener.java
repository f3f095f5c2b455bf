package com.zallarix.ccplayer.servicemodules.me.activities;

import android.view.View;

/**
 * "Try again" on the coin screen's network error view: the first page is loaded anew.
 */
class ExceptionRetryClickListener implements View.OnClickListener {
    final MyCurrencyActivity activity;

    ExceptionRetryClickListener(MyCurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getRefreshListView().setVisibility(View.VISIBLE);
        activity.requestInitialData();
    }
}
