/*
 * Tab strip plus view pager for the community home that reuses the base class and replaces only
 * its layout and the styling of the tab indicator.
 */
package com.zallarix.ccplayer.servicemodules.community.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.widget.PagerSlidingTabStripViewPager;
import com.cyrovel.youxin.R;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class CommunityHomeTabViewPager extends PagerSlidingTabStripViewPager{

	public CommunityHomeTabViewPager(Context context) {
		super(context);
	}
	public CommunityHomeTabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected int getLayout() {
		return R.layout.view_community_slidetab;
	}
	@Override
	public void initPagerSlideTabs() {
		final Context context = getContext();
	    final Indicator mPagerSlidingTabStrip = this.mPagerSlidingTabStrip;

		mPagerSlidingTabStrip.setScrollBar(new DrawableBar(context, R.drawable.video_second_category));// 设置滚动条样式
		// Selected tabs take the theme colour from AppConfigManager and unselected ones take
		// cl_33. Both sizes are 12, so tab text changes colour while scrolling but never size.
		int selectedColor = AppConfigManager.getInstance().getThemeColor();
		int unSelectedColor = ContextCompat.getColor(getContext(), R.color.cl_33);
        mPagerSlidingTabStrip.setOnTransitionListener(new OnTransitionTextListener()
        .setColor(selectedColor, unSelectedColor)
        .setSize(12.0f, 12.0f));
		mIndicatorViewPager = new IndicatorViewPager(mPagerSlidingTabStrip, mViewPager);
	}
}
