package com.zallarix.widget;

import android.view.View;

/**
 * The search field was cleared: the keyword is forgotten and the key row hidden.
 */
class BaseSearchClearListener implements ClearEditText.OnClearListener {

    final BaseSearchView view;

    BaseSearchClearListener(BaseSearchView view) {
        this.view = view;
    }

    @Override
    public void onClear() {
        view.searchKey = "";
        view.updateKeyLayout(View.GONE, "");
    }
}
