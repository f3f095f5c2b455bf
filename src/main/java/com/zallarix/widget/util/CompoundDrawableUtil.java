package com.zallarix.widget.util;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * The icon beside a text, under a second name; the work is done by ViewLayoutUtils.
 */
public class CompoundDrawableUtil {

    private CompoundDrawableUtil() {
    }

    public static void setDrawable(TextView textView, Drawable drawable, int width, int height, int padding) {
        ViewLayoutUtils.setCompoundDrawable(textView, drawable, width, height, padding);
    }

    public static void clearDrawable(TextView textView) {
        ViewLayoutUtils.resetCompoundIcon(textView);
    }
}
