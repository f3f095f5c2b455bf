package com.shizhefei.view.indicator.slidebar;

import android.content.Context;

/**
 * Replacement for the shrunk copy of ViewPagerIndicator's two-argument bar (not served): a
 * ColorBar 2dp high.
 */
public class a_2 extends ColorBar {

    public a_2(Context context, int color) {
        super(context, color, Math.round(2 * context.getResources().getDisplayMetrics().density));
    }
}
