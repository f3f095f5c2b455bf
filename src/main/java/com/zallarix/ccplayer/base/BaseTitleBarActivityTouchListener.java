package com.zallarix.ccplayer.base;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for the activity's title bar: on finger-up it fires the bar's click, and it
 * consumes the event only when the touched view is mTitleBar and gestureDetector01 handles it.
 */
final class BaseTitleBarActivityTouchListener implements View.OnTouchListener {

	private final BaseTitleBarActivity activity;

	BaseTitleBarActivityTouchListener(BaseTitleBarActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			activity.mTitleBar.performClick();
			break;
		}
		return activity.mTitleBar == v
				&& activity.gestureDetector01.onTouchEvent(ev);
	}

}
