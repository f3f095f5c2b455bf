/*
 * ViewPager that implements PagerContainer and catches any Throwable thrown during touch handling.
 * It logs the Throwable when logging is on and reports the event as not handled.
 */
package com.zallarix.lib.showlargeimage.showimage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zallarix.util.LogUtil;
import com.zallarix.widget.PagerContainer;

public class ViewPagerFixed extends ViewPager implements PagerContainer
{

	public ViewPagerFixed(Context context)
	{
		super(context);
	}

	public ViewPagerFixed(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		try
		{
			return super.onTouchEvent(ev);
		}

		catch (Throwable e)
		{
		    if (LogUtil.isLoggable()) {
		        LogUtil.logThrowable("ViewPagerFixed", e);
		    }
		}
		// Returning false leaves a failed event unconsumed, so it is offered elsewhere instead of
		// crashing.
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		try
		{
			return super.onInterceptTouchEvent(ev);
		}
		catch (Throwable e)
		{
		    if (LogUtil.isLoggable()) {
		        LogUtil.logThrowable("ViewPagerFixed", e);
		    }
		}
		// Returning false after a failure means the pager does not take the gesture away from its
		// children.
		return false;
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}
}
