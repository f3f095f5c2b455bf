/*
 * Runnable that posts itself again to sort horizontal scrolling into two states. It reports FLING
 * while the offset keeps changing and IDLE once the offset stays the same between two runs, and it
 * tells the scroll listener each state.
 */
package com.zallarix.widget;

/**
 * Runnable that listens the scroll state changed.
 */
class StrengthScrollTask implements Runnable {

	final StrengthHorizontalScrollView scrollView;
	
	StrengthScrollTask(StrengthHorizontalScrollView scrollView) {
		this.scrollView = scrollView;
	}
	
	@Override
	public void run() {
		if (scrollView.getScrollX() == 
				scrollView.lastScrollX) {
			scrollView.scrollType = StrengthHorizontalScrollView
					.ScrollType.IDLE;
			if (scrollView.scrollListener != null) {
				scrollView.scrollListener.onScrollChanged(
						scrollView.scrollType);
			}
			// Removing this runnable's pending posts ends the polling loop.
			scrollView.handler.removeCallbacks(this);
		} else {
			scrollView.scrollType = StrengthHorizontalScrollView
					.ScrollType.FLING;
			if (scrollView.scrollListener != null) {
				scrollView.scrollListener.onScrollChanged(
						scrollView.scrollType);
			}
			// For example, reading offset 120 and then 180 reports FLING and posts again after the
			// delay; reading 180 once more reports IDLE.
			scrollView.lastScrollX = scrollView
					.getScrollX();
			scrollView.handler.postDelayed(this,
					scrollView.delay);
		}
	}
	
}
