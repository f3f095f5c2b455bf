package com.orangegangsters.github.swipyrefreshlayout.library;

import android.content.Context;
import android.view.View;

/**
 * Replacement for the shrunk public copy of the swipy library's spinner drawable (the served one
 * is package-private), with the shrunk setters its callers use.
 */
public class c extends MaterialProgressDrawable {

    public c(Context context, View parent) {
        super(context, parent);
    }

    /** Shrunk name of setBackgroundColor. */
    public void b(int color) {
        setBackgroundColor(color);
    }

    /** Shrunk name of setColorSchemeColors. */
    public void a(int color1, int color2, int color3, int color4) {
        setColorSchemeColors(color1, color2, color3, color4);
    }

    /** Shrunk name of updateSizes: MaterialProgressDrawable.LARGE or DEFAULT. */
    public void a(int size) {
        updateSizes(size);
    }

    /** Shrunk name of setStartEndTrim. */
    public void a(float startAngle, float endAngle) {
        setStartEndTrim(startAngle, endAngle);
    }
}
