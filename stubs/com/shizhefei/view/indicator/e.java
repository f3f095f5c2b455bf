package com.shizhefei.view.indicator;

/**
 * Replacement for ViewPagerIndicator (not served): the shrunk name its callers give the indicator
 * type; every {@link Indicator} is one.
 */
public interface e {

    void setOnTransitionListener(Indicator.OnTransitionListener listener);
}
