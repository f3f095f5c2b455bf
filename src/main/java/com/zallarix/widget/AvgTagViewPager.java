/*
 * Tab-strip pager with its own layout, a lazily built slide bar in the theme color, and a divider
 * line whose height and color can be set. initPagerSlideTabs attaches the slide bar to the
 * inherited strip, pairs the strip and the pager in an IndicatorViewPager and finds the divider.
 * The divider setters therefore work only after it has run.
 */
package com.zallarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class AvgTagViewPager extends PagerSlidingTabStripViewPager {

    private ScrollBar scrollBar;
    private View dividerLine;

    public AvgTagViewPager(Context context) {
        super(context);
    }

    public AvgTagViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Left empty; the strip is set up in initPagerSlideTabs.
     */
    @Override
    protected void initTagStrip() {

    }

    @Override
    protected int getLayout() {
        return R.layout.view_avg_tag_viewpager;
    }

    @Override
    public void initPagerSlideTabs() {
        Indicator tagStrip = mPagerSlidingTabStrip;
        tagStrip.setScrollBar(getScrollBar());
        mIndicatorViewPager = new IndicatorViewPager(tagStrip, mViewPager);
        dividerLine = findViewById(R.id.dividerLine);
    }

    /**
     * Built on first use with the theme color and 2dp, then cached so repeated calls attach the
     * same bar.
     */
    private ScrollBar getScrollBar() {
        if (scrollBar == null) {
            scrollBar = new AvgTagSlideBar(this, getContext(), AppConfigManager.getInstance().getThemeColor(), ScreenUtils.dp2px(2.0f));
        }
        return scrollBar;
    }

    public void setScrollBar(ScrollBar scrollBar) {
        // Replacing the cached bar also makes later getScrollBar calls return this one.
        this.scrollBar = scrollBar;
        mPagerSlidingTabStrip.setScrollBar(this.scrollBar);
    }

    public void setOnTransation(com.shizhefei.view.indicator.transition.OnTransitionTextListener listener) {
        mPagerSlidingTabStrip.setOnTransitionListener(listener);
    }

    public void setDividerLineHeight(int lineHeight) {
        dividerLine.getLayoutParams().height = lineHeight;
        dividerLine.requestLayout();
    }

    public void setDividerLineColor(int color) {
        dividerLine.setBackgroundColor(color);
    }

}
