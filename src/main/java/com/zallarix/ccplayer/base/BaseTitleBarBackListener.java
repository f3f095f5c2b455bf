/*
 * Left title-bar button handler that calls the fragment's onBackPressed first and then its
 * backAnim.
 */
package com.zallarix.ccplayer.base;

final class BaseTitleBarBackListener implements BaseTitleBarFragment.OnLeftButtonClickListener {

	private final BaseActivityFragment fragment;

	BaseTitleBarBackListener(BaseActivityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLeftButtonClick() {
		fragment.onBackPressed();
		fragment.backAnim();
	}

}
