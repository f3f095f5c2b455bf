/*
 * Tab strip plus view pager for the fans screens, built from its own layout with a back button on
 * the left and a button on the right. initPagerSlideTabs styles the inherited indicator with a
 * theme-coloured bar 2dp tall and with tab text that fades between the theme colour and a grey. It
 * then builds an IndicatorViewPager that joins the strip to mViewPager. Colours are read from
 * AppConfigManager when that method runs, so later theme changes do not reach tabs that are
 * already styled.
 */
package com.zallarix.ccplayer.servicemodules.fans.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.widget.PagerSlidingTabStripViewPager;
import com.cyrovel.youxin.R;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class FansTabPagerView extends PagerSlidingTabStripViewPager {

    public FansTabPagerView(Context context) {
        super(context);
    }

    public FansTabPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_fans_tab_viewpager;
    }

    /**
     * 获取左侧返回按钮
     */
    public View getBackView() {
        return findViewById(R.id.backView);
    }

    /**
     * 获取左侧返回按钮的ImageView
     */
    public ImageView getBackIv() {
        // The cast assumes backImageView in the layout is an ImageView; a missing id gives null.
        return (ImageView) findViewById(R.id.backImageView);
    }

    /**
     * 初始化tab
     */
    @Override
    public void initPagerSlideTabs() {
        Indicator tabStrip = this.mPagerSlidingTabStrip;
        tabStrip.setScrollBar(new FansTabScrollBar(this,
                getContext(),
                AppConfigManager.getInstance().getThemeColor(),
                ScreenUtils.dp2px(2)));
        int selectTextColor = AppConfigManager.getInstance().getThemeColor();
        int normalTextColor = ContextCompat.getColor(getContext(), R.color.cl_33);
        tabStrip.setOnTransitionListener(
                new com.shizhefei.view.indicator.transition.OnTransitionTextListener()
                        .setColor(selectTextColor, normalTextColor));
        // Replaces mIndicatorViewPager with one that links the styled strip to the pager; both
        // fields come from the parent class.
        mIndicatorViewPager = new IndicatorViewPager(tabStrip, mViewPager);
    }

    /**
     * 获取右侧按钮
     */
    public View getRightView() {
        return findViewById(R.id.rightView);
    }

    /**
     * 获取右侧按钮图片
     */
    public ImageView getRightIv() {
        return (ImageView) findViewById(R.id.rightImageView);
    }

    @Override
    protected void setBackground() {
        // Only the tab strip view takes the navigation background colour; the rest of the layout
        // keeps its own background.
        findViewById(R.id.tabStripView).setBackgroundColor(AppConfigManager.getInstance().getNavigationBgColor());
    }
}
