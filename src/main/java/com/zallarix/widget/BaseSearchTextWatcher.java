/*
 * Forwards only the finished edit: afterTextChanged passes the field's whole current text to the
 * view's onTextChanged, while the two earlier callbacks do nothing.
 */
package com.zallarix.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands each edit of the search field to its BaseSearchView.
 */
class BaseSearchTextWatcher implements TextWatcher {

    final BaseSearchView view;

    BaseSearchTextWatcher(BaseSearchView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs once per edit, after the field's content has changed.
        view.onTextChanged(s);
    }
}
