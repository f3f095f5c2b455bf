package com.zallarix.ccplayer.servicemodules.me.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * The exchange menu of the coin screen: item 0 exchanges coins for a red-envelope code, item 1
 * copies the code got last.
 */
class RedCodeDialogListener implements AdapterView.OnItemClickListener {
    final MyCurrencyActivity activity;

    RedCodeDialogListener(MyCurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.dismissDialog();
        if (position == 0) {
            activity.requestRedCode();
        } else if (position == 1) {
            activity.copyRedCode();
        }
    }
}
