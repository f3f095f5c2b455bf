/*
 * Caps the label search input and drives searches as the text changes.
 */
package com.zallarix.widget;

import android.text.Editable;
import android.text.TextWatcher;

class LabelSearchTextWatcher implements TextWatcher {

    final LabelSearchView view;

    LabelSearchTextWatcher(LabelSearchView view) {
        this.view = view;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // When charCount exceeds 10, the just-inserted characters are removed again.
        if (com.nostra13.universalimageloader.b.StringHelper.charCount(s.toString()) > 10) {
            view.searchEditText.getText().delete(start, start + count);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //暂不需要处理
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Comparing with searchKey skips edits that leave the text equal to the last key. Existing
        // results are cleared through searchListener first; with autoSearch the key is then set to
        // the new text and performSearch runs.
        if (!s.toString().equals(view.searchKey)) {
            if (view.tagAdapter != null && view.tagAdapter.getCount() != 0) {
                if (view.searchListener != null) {
                    view.searchKey = "";
                    view.searchListener.onClear();
                }
            }
            if (view.autoSearch) { //自动搜索
                view.searchKey = view.searchEditText.getText().toString();
                view.performSearch();
            }
        }
    }
}
