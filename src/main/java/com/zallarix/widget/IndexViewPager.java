/*
 * ViewPager whose swiping stays off until setScanScroll(true). While it is off, it neither handles
 * nor intercepts touches, so they reach child and parent views, and setCurrentItem still pages
 * from code.
 */
package com.zallarix.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义 IndexViewPager 处理viewpager横向滑动
 * 
 */
public class IndexViewPager extends ViewPager {
    
	/**
	 * False by default, so touch paging starts disabled.
	 */
	private boolean scanScrollEnabled = false;

	public IndexViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setScanScroll(boolean isScroll)
	{
		scanScrollEnabled = isScroll;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {	
		return scanScrollEnabled ? super.onTouchEvent(ev) : false ;
	}
	
	@Override
	public void setCurrentItem (int index,boolean smoothScroll) {
		super.setCurrentItem(index, smoothScroll);
	}
	
	@Override
	public void setCurrentItem (int index) {
		 super.setCurrentItem(index);
	}
	
	float touchOffset = 0.0f;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = scanScrollEnabled ? super.onInterceptTouchEvent(ev) : false;
		return result;
	}
	
}
