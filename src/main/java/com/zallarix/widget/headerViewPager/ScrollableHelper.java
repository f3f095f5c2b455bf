package com.zallarix.widget.headerViewPager;

/**
 * HeaderScrollHelper's page interface under the name some pages use.
 */
public class ScrollableHelper {

    private ScrollableHelper() {
    }

    public interface ScrollableContainer extends HeaderScrollHelper.ScrollableContainer {
    }
}
