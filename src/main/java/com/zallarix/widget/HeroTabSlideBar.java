/*
 * Slide bar for HeroTabPagerView whose getWidth always returns 40dp in pixels, whatever
 * defaultItemWidth the base ColorBar passes in.
 */
package com.zallarix.widget;

import android.content.Context;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;

class HeroTabSlideBar extends com.shizhefei.view.indicator.slidebar.ColorBar {

    final HeroTabPagerView tabPager;

    HeroTabSlideBar(final HeroTabPagerView tabPager, Context context, int widthCache,
                    int heightCache) {
        super(context, widthCache, heightCache);
        this.tabPager = tabPager;
    }

    @Override
    public int getWidth(int defaultItemWidth) {
        return ScreenUtils.dp2px(40);
    }
}
