package com.shizhefei.view.indicator.slidebar;

import android.content.Context;

/**
 * Replacement for the shrunk copy of ViewPagerIndicator's ColorBar (not served).
 */
public class b_2 extends ColorBar {

    public b_2(Context context, int color, int height) {
        super(context, color, height);
    }
}
