/*
 * Handles the server reply to an account login for the owning LoginControlActivity. The reply body
 * is parsed as an LzyResponse holding an Account. On conversion it clears the previous account
 * with exitOldAccount(0) and saves the new one. On success it passes that account to
 * handleLoginSuccess. On failure it shows the reply's description, or an empty string when there
 * is no reply.
 */
package com.zallarix.ccplayer.servicemodules.login.activities;

import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Response;

class LoginCallback extends com.lzy.okcallback.ModelCallback {

	final LoginControlActivity owner;

	LoginCallback(LoginControlActivity owner) {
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
		// Casts the raw parsed object to LzyResponse and hands it to the typed handler below;
		// onFailure and onSuccess do the same.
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
		LoginControlActivity.showLoginError(owner, errorStr, 2);
	}

	public void handleConvertSuccess(LzyResponse<Account> t, okhttp3.Call call, Response response, boolean isFromCache) {
		// The base step runs first, and only then is the old account cleared and the new one
		// saved.
		super.convertSuccessAfter(t, call, response, isFromCache);
		Account.exitOldAccount(0);
		Account.saveAccount(t.getData());
	}

	public void handleSuccess(LzyResponse<Account> t, okhttp3.Call call, Response response) {
		LoginControlActivity.handleLoginSuccess(owner, t.getData());
	}
}
