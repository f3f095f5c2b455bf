package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;

/**
 * Replacement for ViewPagerIndicator's scroll bar (not served): the mark under the selected tab.
 */
public interface ScrollBar {

    /** The bar's width under a tab tabWidth wide. */
    int getWidth(int tabWidth);

    /** The bar's height beside a tab tabHeight high. */
    int getHeight(int tabHeight);

    /** The gap between the bar and the bottom of the indicator. */
    int getMarginBottom();

    /** Draws the bar into the given bounds. */
    void draw(Canvas canvas, int left, int top, int right, int bottom);
}
