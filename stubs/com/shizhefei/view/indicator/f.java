package com.shizhefei.view.indicator;

import android.support.v4.view.ViewPager;

/**
 * Replacement for the shrunk copy of ViewPagerIndicator's IndicatorViewPager (not served); c is its
 * adapter of view pages.
 */
public class f extends IndicatorViewPager {

    public f(e indicator, ViewPager viewPager) {
        super((Indicator) indicator, viewPager);
    }

    public abstract static class c extends IndicatorViewPagerAdapter {
    }
}
