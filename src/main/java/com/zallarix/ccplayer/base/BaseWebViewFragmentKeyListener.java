/*
 * Key listener that consumes a back-key press only on ACTION_DOWN and only when the fragment's
 * handleBackPressed returns true; the short-circuit means handleBackPressed runs for no other key.
 */
package com.zallarix.ccplayer.base;

import android.view.KeyEvent;
import android.view.View;

final class BaseWebViewFragmentKeyListener implements View.OnKeyListener {

	private final BaseWebViewFragment fragment;

	BaseWebViewFragmentKeyListener(BaseWebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK && fragment.handleBackPressed();
	}

}
