package com.zallarix.widget;

import android.text.style.ClickableSpan;

/**
 * Abstract clickable span that carries an item position and an underline flag set at construction,
 * plus a public color that stays 0 until assigned; subclasses supply onClick.
 */
public abstract class PositionClickableSpan extends ClickableSpan {
    public int position;
    public int color;

    private boolean isUnderLine;

    protected PositionClickableSpan(int position, boolean ifUnderLine) {
        this.position = position;
        isUnderLine = ifUnderLine;
    }

    public boolean isUnderLine() {
        return isUnderLine;
    }
}
