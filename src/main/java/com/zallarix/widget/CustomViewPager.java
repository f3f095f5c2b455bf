/*
 * ViewPager whose touch paging can be switched off with setNoScroll(true). While it is locked, it
 * neither handles nor intercepts touches, so they are left to child and parent views.
 */
package com.zallarix.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义 ViewPager 能够在触摸事件时 锁定
 * 
 */
public class CustomViewPager extends ViewPager {
    
	/**
	 * False by default, so swiping works until the pager is locked; setCurrentItem still changes
	 * pages while it is locked.
	 */
	private boolean scrollLocked = false;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setNoScroll(boolean noScroll) {
		scrollLocked = noScroll;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		return scrollLocked ? false : super.onTouchEvent(arg0);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return scrollLocked ? false : super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public void setCurrentItem (int index,boolean smoothScroll) {
		super.setCurrentItem(index, smoothScroll);
	}
	
	@Override
	public void setCurrentItem (int index) {
		super.setCurrentItem(index);
	}
	
}
