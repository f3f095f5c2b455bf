package com.zallarix.util;

import android.graphics.Color;
import android.text.method.MovementMethod;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Makes the links of a text view clickable, and gives text views a TextStyleHelper style.
 */
public class TextViewUtils {

    /**
     * Sets the movement method that turns taps on the text's clickable spans into clicks, without
     * the grey highlight a tapped span gets by default.
     */
    public static void setMovementMethod(TextView textView, MovementMethod method) {
        textView.setMovementMethod(method);
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    public static void bindMovement(TextView textView, MovementMethod method) {
        setMovementMethod(textView, method);
    }

    /**
     * Gives the view the style's text size, colour and line spacing; a null style leaves it as it
     * is.
     */
    public static void applyStyle(TextView textView, TextStyleHelper style) {
        if (textView == null || style == null) {
            return;
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSize);
        textView.setTextColor(style.textColor);
        textView.setLineSpacing(style.lineSpacingExtra, 1f);
    }
}
