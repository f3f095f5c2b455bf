/*
 * Handles the server reply to a QQ login. It works like the account login callback but reaches the
 * activity through the QqLoginListener that created it. Conversion clears the old account with
 * exitOldAccount(0) and saves the new one. Success passes the account to handleLoginSuccess.
 * Failure shows the reply's description, or an empty string when there is no reply, with code 4.
 */
package com.zallarix.ccplayer.servicemodules.login.activities;

import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Response;

class QqLoginCallback extends com.lzy.okcallback.ModelCallback {

	/**
	 * The activity itself is reached as owner.owner.
	 */
	final QqLoginListener owner;

	QqLoginCallback(QqLoginListener owner) {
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
		String errorStr = t == null ? "" : t.getDesc();
		LoginControlActivity.showLoginError(owner.owner, errorStr, 4);
	}

	public void handleConvertSuccess(LzyResponse<Account> t, okhttp3.Call call, Response response, boolean isFromCache) {
		super.convertSuccessAfter(t, call, response, isFromCache);
		Account.exitOldAccount(0);
		Account.saveAccount(t.getData());
	}

	public void handleSuccess(LzyResponse<Account> t, okhttp3.Call call, Response response) {
		LoginControlActivity.handleLoginSuccess(owner.owner, t.getData());
	}

}
