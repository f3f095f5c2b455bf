/*
 * Polls a ScrollViewCustom's horizontal offset to detect when scrolling ends. If the offset has
 * not moved since the last check, it reports a stop and which edge is reached. Otherwise it
 * records the offset and runs the view's scrollCheckTask again after checkDelay.
 */
package com.zallarix.widget;

import android.graphics.Rect;

class ScrollStateChecker implements Runnable {

	final ScrollViewCustom scrollView;
	
	ScrollStateChecker(ScrollViewCustom scrollView) {
		this.scrollView = scrollView;
	}
	
	@Override
	public void run() {
		int scrollX = scrollView.getScrollX();
		if (scrollView.lastScrollX - scrollX == 0) {
			if (scrollView.scrollListener != null) {
				scrollView.scrollListener.onScrollStop();
				Rect drawingRect = new Rect();
				scrollView.getDrawingRect(drawingRect);
		        if(scrollView.getScrollX()==0){
		        	scrollView.scrollListener.onScrollToLeft();
		        }else if(scrollView.childWidth + scrollView.getPaddingLeft() + scrollView.getPaddingRight() == drawingRect.right){
		        	scrollView.scrollListener.onScrollToRight();
		        }else{
		        	scrollView.scrollListener.onScrollToMiddle();
		        }
			}
		} else {
			scrollView.lastScrollX = scrollView.getScrollX();
			scrollView.postDelayed(scrollView.scrollCheckTask, scrollView.checkDelay);
		}
	}
	
}
