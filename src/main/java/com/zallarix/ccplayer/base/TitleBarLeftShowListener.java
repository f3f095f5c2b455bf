/*
 * When the title bar initializes, makes the left icon of the inner fragment's title bar visible,
 * after checking both the bar and its icon for null.
 */
package com.zallarix.ccplayer.base;

import android.view.View;

final class TitleBarLeftShowListener implements BaseTitleBarFragment.OnInitTitleBarListener {

	private final BaseActivityFragment fragment;

	TitleBarLeftShowListener(BaseActivityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onInitTitleBar() {
		if (fragment.mFragment.getTitleBar() != null
				&& fragment.mFragment.getTitleBar().getLeftIv() != null) {
			fragment.mFragment.getTitleBar().getLeftIv()
					.setVisibility(View.VISIBLE);
		}
	}

}
