/*
 * Touch listener for the fragment's title bar: finger-up fires the bar's click, and the event is
 * consumed only if the view is mTitleBar and gestureDetector01 accepts it.
 */
package com.zallarix.ccplayer.base;

import android.view.MotionEvent;
import android.view.View;

final class BaseTitleBarFragmentTouchListener implements View.OnTouchListener {

	private final BaseTitleBarFragment fragment;

	BaseTitleBarFragmentTouchListener(BaseTitleBarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			fragment.mTitleBar.performClick();
			break;
		}
		return fragment.mTitleBar == v
				&& fragment.gestureDetector01.onTouchEvent(ev);
	}

}
