/*
 * Applies a login result to MeFragment when run. Each of three EBLogin result codes selects the
 * profile tab with the matching tag, and any other code leaves the selected tab unchanged.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;

class LoginEventTask implements Runnable {
	final MeFragment fragment;
	final EBLogin login;
	LoginEventTask(MeFragment fragment,EBLogin login){
		this.fragment = fragment;
		this.login = login;
	}
	@Override
	public void run() {
		if (login.getResultCode() == EBLogin.CODE_MY_POST) {
			fragment.profileTabLayout.selectTab("mypostitem");
		} else if (login.getResultCode() == EBLogin.CODE_MY_TIMELINE) {
			fragment.profileTabLayout.selectTab("myTimeline");
		} else if (login.getResultCode() == EBLogin.CODE_MY_ARTICLE_COMMENT) {
			fragment.profileTabLayout.selectTab("myarticlecomment");
		}
	}
}
