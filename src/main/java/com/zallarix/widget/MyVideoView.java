/*
 * Video view whose measured size follows the parent's spec and falls back to the screen's short
 * and long sides when the spec is unspecified.
 */
package com.zallarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;

public class MyVideoView extends VideoView {
	/**
	 * Captured once when the class loads, so later screen changes are not picked up.
	 */
	public static int screenWidth = ScreenUtils.getShorterSide();
	public static int screenHeight = ScreenUtils.getLongerSide();

	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(screenWidth, widthMeasureSpec);
		int height = getDefaultSize(screenHeight, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}
}
