/*
 * Forwards events from the login form fragment to LoginControlActivity. A forgotten password opens
 * phone login, and credentials go to the activity's static login method.
 */
package com.zallarix.ccplayer.servicemodules.login.activities;

import com.zallarix.ccplayer.servicemodules.login.fragments.LoginFragment;

class LoginFragmentCallback implements LoginFragment.Callback {

	final LoginControlActivity owner;

	LoginFragmentCallback(LoginControlActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onFindPassword() {
		owner.showPhoneLogin();
	}

	@Override
	public void onBack() {
		owner.onBackPressed();
	}

	@Override
	public void onLogin(String account, String password, boolean showDefaultHead) {
		LoginControlActivity.login(owner, account, password, showDefaultHead);
	}

	@Override
	public void onRegister() {
		owner.startRegisterFromLogin();
	}
}
