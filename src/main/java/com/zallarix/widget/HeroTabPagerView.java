/*
 * Sets up the tab strip of an inherited pager view: initPagerSlideTabs gives the strip a
 * HeroTabSlideBar built from the app's theme color and a 2dp size, sets its tab text colors, and
 * only then binds the strip and the pager in an IndicatorViewPager.
 */
package com.zallarix.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * The hero tab pager: tabs over pages, with a fixed 40dp slide bar under the current tab.
 */
public class HeroTabPagerView extends PagerSlidingTabStripViewPager {

    public HeroTabPagerView(Context context) {
        super(context);
    }

    public HeroTabPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initPagerSlideTabs() {
        mPagerSlidingTabStrip.setScrollBar(new HeroTabSlideBar(this, getContext(),
                AppConfigManager.getInstance().getThemeColor(), ScreenUtils.dp2px(2.0F)));
        // Selected tab text takes the theme color and unselected tabs the cl_33 resource color;
        // the transition listener switches text between the two as the current page changes.
        int colorSelect = AppConfigManager.getInstance().getThemeColor();
        int colorUnselect = ContextCompat.getColor(getContext(), R.color.cl_33);
        mPagerSlidingTabStrip.setOnTransitionListener(new OnTransitionTextListener().setColor(colorSelect, colorUnselect));
        mIndicatorViewPager = new IndicatorViewPager(mPagerSlidingTabStrip, mViewPager);
    }
}
