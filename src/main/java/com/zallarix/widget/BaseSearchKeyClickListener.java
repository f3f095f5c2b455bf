package com.zallarix.widget;

import android.view.View;

/**
 * A tap on the row that shows the typed keyword searches for it.
 */
class BaseSearchKeyClickListener implements View.OnClickListener {

    final BaseSearchView view;

    BaseSearchKeyClickListener(BaseSearchView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.doSearch();
    }
}
