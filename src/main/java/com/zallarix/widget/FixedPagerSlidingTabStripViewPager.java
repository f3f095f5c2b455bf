package com.zallarix.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sliding tab strip over a pager, under the name the channel and ranking screens use; see
 * PagerSlidingTabStripViewPager.
 */
public class FixedPagerSlidingTabStripViewPager extends PagerSlidingTabStripViewPager {

    public FixedPagerSlidingTabStripViewPager(Context context) {
        super(context);
    }

    public FixedPagerSlidingTabStripViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
