package com.zallarix.widget;

import android.content.Context;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;

/**
 * Slide bar for PagerSlidingTabStripViewPager that is 40dp narrower than each item. Example: a
 * 300px item, at a density where 40dp is 120px, gives 180px.
 */
class PagerSlideBar extends com.shizhefei.view.indicator.slidebar.ColorBar {

    final PagerSlidingTabStripViewPager pager;

    PagerSlideBar(final PagerSlidingTabStripViewPager pager, Context context, int widthCache,
                  int heightCache) {
        super(context, widthCache, heightCache);
        this.pager = pager;
    }

    @Override
    public int getWidth(int defaultItemWidth) {
        return defaultItemWidth - ScreenUtils.dp2px(40);
    }
}
