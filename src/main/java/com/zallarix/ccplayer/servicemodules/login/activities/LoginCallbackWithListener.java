/*
 * Handles an account login reply like the plain login callback, and also reports the outcome to
 * the activity's optional listener. Conversion clears the old account with exitOldAccount(1)
 * before saving the new one. Failure shows the error with code 3 and then calls onLoginError with
 * the same text. Success first runs the activity's own login handling and then calls
 * onLoginSuccess with the account.
 */
package com.zallarix.ccplayer.servicemodules.login.activities;

import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Response;

class LoginCallbackWithListener extends com.lzy.okcallback.ModelCallback {

	final LoginControlActivity owner;

	LoginCallbackWithListener(LoginControlActivity owner) {
		this.owner = owner;
	}

	/**
	 * The reply is an LzyResponse carrying the account; the class names no type argument itself.
	 */
	@Override
	protected java.lang.reflect.Type getResponseType() {
		return com.google.gson.reflect.TypeToken.getParameterized(LzyResponse.class, Account.class).getType();
	}

	@Override
	public void convertSuccessAfter(Object t, okhttp3.Call call, Response response, boolean isFromCache) {
		handleConvertSuccess((LzyResponse) t, call, response, isFromCache);
	}

	@Override
	public void onFailure(Object t, okhttp3.Call call, Response response, Exception e) {
		handleFailure((LzyResponse) t, call, response, e);
	}

	@Override
	public void onSuccess(Object t, okhttp3.Call call, Response response) {
		handleSuccess((LzyResponse) t, call, response);
	}

	public void handleFailure(LzyResponse<Account> t, okhttp3.Call call, Response response, Exception e) {
		// A missing reply yields an empty message, which both the error display and the listener
		// receive.
		String errorStr = t == null ? "" : t.getDesc();
		LoginControlActivity.showLoginError(owner, errorStr, 3);

		if (owner.listener != null) {
			owner.listener.onLoginError(errorStr);
		}
	}

	public void handleConvertSuccess(LzyResponse<Account> t, okhttp3.Call call, Response response, boolean isFromCache) {
		super.convertSuccessAfter(t, call, response, isFromCache);
		Account.exitOldAccount(1);
		Account.saveAccount(t.getData());
	}

	public void handleSuccess(LzyResponse<Account> t, okhttp3.Call call, Response response) {
		Account account = t.getData();
		LoginControlActivity.handleLoginSuccess(owner, account);

		// The listener is optional; when none is set, only the activity's own handling runs.
		if (owner.listener != null) {
			owner.listener.onLoginSuccess(account);
		}
	}

}
