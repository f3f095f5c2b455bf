/*
 * Relays button events from the login panel fragment to LoginControlActivity, which starts the
 * phone, WeChat, QQ or registration flow or handles back.
 */
package com.zallarix.ccplayer.servicemodules.login.activities;

import com.zallarix.ccplayer.servicemodules.login.fragments.LoginPanelFragment;
import com.zallarix.util.LogUtil;

class LoginPanelCallback implements LoginPanelFragment.Callback {

	final LoginControlActivity owner;

	LoginPanelCallback(LoginControlActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onPhoneLogin() {
		owner.showPhoneLogin();
	}

	@Override
	public void onPasswordLogin() {
		// The mode is stored before showPanel runs, so it is already in place when the panel is
		// shown.
		owner.loginMode = 1;
		LoginControlActivity.showPanel(owner, true);
	}

	@Override
	public void onWeChatLogin() {
		if (LogUtil.isDebug()) {
			LogUtil.logDebug("WXLogin", "onWeChatLoginClicked");
		}
		owner.startWeChatLogin();
	}

	@Override
	public void onQqLogin() {
		owner.startQqLogin();
	}

	@Override
	public void onRegister() {
		owner.startRegister();
	}

	@Override
	public void onBack() {
		owner.onBackPressed();
	}

}
