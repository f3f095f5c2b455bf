package com.zallarix.widget.headerViewPager.scroll;

import com.zallarix.widget.headerViewPager.HeaderScrollHelper;

/**
 * HeaderScrollHelper's page interface under the name some pages use.
 */
public interface ScrollableContainer extends HeaderScrollHelper.ScrollableContainer {
}
