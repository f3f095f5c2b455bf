package com.shizhefei.view.indicator.a;

import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * Replacement for the shrunk copy of ViewPagerIndicator's OnTransitionTextListener (not served),
 * with the shrunk setters its callers use.
 */
public class a_2 extends OnTransitionTextListener {

    /** Shrunk name of setColor. */
    public a_2 a(int selectColor, int unSelectColor) {
        setColor(selectColor, unSelectColor);
        return this;
    }

    /** Shrunk name of setSize. */
    public a_2 a(float selectSize, float unSelectSize) {
        setSize(selectSize, unSelectSize);
        return this;
    }
}
