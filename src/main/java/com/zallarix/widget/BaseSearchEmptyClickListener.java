package com.zallarix.widget;

import android.view.View;

/**
 * A tap on the empty (no result / no network) view searches again.
 */
class BaseSearchEmptyClickListener implements View.OnClickListener {

    final BaseSearchView view;

    BaseSearchEmptyClickListener(BaseSearchView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.doSearch();
    }
}
