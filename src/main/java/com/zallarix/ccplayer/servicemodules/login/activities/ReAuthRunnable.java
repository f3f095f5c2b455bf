/*
 * Runs a QQ reauthorization with scope "all" for the activity, reporting through its qqListener.
 */
package com.zallarix.ccplayer.servicemodules.login.activities;

import com.tencent.tauth.Tencent;

class ReAuthRunnable implements Runnable {

	final LoginControlActivity owner;

	final Tencent tencent;

	ReAuthRunnable(LoginControlActivity owner, Tencent tencent) {
		this.owner = owner;
		this.tencent = tencent;
	}

	@Override
	public void run() {
		tencent.reAuth(owner, "all", owner.qqListener);
	}
}
