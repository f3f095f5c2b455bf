/*
 * Click listener that asks the bound list activity to request its initial data again each time the
 * view is clicked.
 */
package com.zallarix.ccplayer.base;

import android.view.View;

class InitialDataClickListener implements View.OnClickListener {
    final BaseXListViewActivity activity;

    InitialDataClickListener(BaseXListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.requestInitialData();
    }
}
