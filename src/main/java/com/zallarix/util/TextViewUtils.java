package com.zallarix.util;

import android.graphics.Color;
import android.text.method.MovementMethod;
import android.widget.TextView;

/**
 * Makes the links of a text view clickable.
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
}
