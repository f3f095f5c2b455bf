/*
 * Resets the view's searchKey to an empty string when the clear action fires.
 */
package com.zallarix.widget;

class LabelSearchClearListener implements ClearEditText.OnClearListener {

    final LabelSearchView view;

    LabelSearchClearListener(LabelSearchView view) {
        this.view = view;
    }

    @Override
    public void onClear() {
        view.searchKey = "";
    }
}
