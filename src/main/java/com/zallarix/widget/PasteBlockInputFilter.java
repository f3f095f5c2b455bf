package com.zallarix.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * InputFilter for PasteLsnEditText whose filter returns null, which under the InputFilter contract
 * keeps the proposed change as it is.
 */
class PasteBlockInputFilter implements InputFilter {

    final PasteLsnEditText editText;

    PasteBlockInputFilter(PasteLsnEditText editText) {
        this.editText = editText;
    }
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
        return null;
    }
}
