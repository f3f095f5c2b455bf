package com.zallarix.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A tappable span drawn in a colour (a colour resource), without underline; a tap goes to its
 * click listener.
 */
public class ClickableColorSpan extends ClickableSpan {

    private final View.OnClickListener listener;
    private final int color;

    public ClickableColorSpan(Context context, View.OnClickListener listener, int colorResId) {
        this.listener = listener;
        this.color = ContextCompat.getColor(context, colorResId);
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
