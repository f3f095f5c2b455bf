package com.zallarix.widget.headerViewPager;

/**
 * The page interfaces of HeaderScrollHelper under the names some pages use.
 */
public class ScrollHelper {

    private ScrollHelper() {
    }

    public interface ScrollableContainer extends HeaderScrollHelper.ScrollableContainer {
    }

    public interface ScrollableListener extends HeaderScrollHelper.ScrollableContainer {
    }
}
