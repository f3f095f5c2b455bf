/*
 * Opens the web page from ApiUrls.getVPlusUrl() when the pendant view is tapped, but only while
 * the view's vPlusClickable flag is set and the login check reports that no login is needed.
 */
package com.zallarix.widget;

import android.view.View;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;

class AvatarPendantClickListener implements View.OnClickListener {
	
	final AvatarPendantView pendantView;
	
	AvatarPendantClickListener(AvatarPendantView pendantView) {
		this.pendantView = pendantView;
	}
	
	@Override
	public void onClick(View v) {
		// needLogin runs only when vPlusClickable is true, because && stops at the first false
		// operand.
		if (pendantView.vPlusClickable && !LoginControlActivity
				.needLogin(pendantView.getContext())) {
			WebActivity.start(pendantView.getContext(),
					ApiUrls.getVPlusUrl());
		}
	}
	
}
