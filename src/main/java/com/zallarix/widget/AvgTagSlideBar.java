/*
 * Supplies the ColorBar indicator for the tag pager, with the bar width derived from the tab width
 * instead of matching it.
 */
package com.zallarix.widget;

import android.content.Context;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;

/**
 * Slide bar that is 40dp narrower than its tab.
 */
class AvgTagSlideBar extends com.shizhefei.view.indicator.slidebar.ColorBar {

	final AvgTagViewPager pager;
	
	AvgTagSlideBar(AvgTagViewPager pager,
			Context context, int children, int maxSlideWidth) {
		super(context, children, maxSlideWidth);
		this.pager = pager;
	}
	
	@Override
	public int getWidth(int tabWidth) {
		// For example, at a density of 2 a 200px tab gives 200 - 80 = 120px.
		return (tabWidth - ScreenUtils
				.dp2px(40.0f));
	}
	
}
