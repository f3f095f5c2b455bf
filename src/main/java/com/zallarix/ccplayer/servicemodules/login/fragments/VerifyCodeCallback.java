/*
 * Routes the reply of the auth-code verify request to the fragment. Failure passes the whole
 * wrapper to handleAuthCodeError, while success unwraps it and passes only its data to
 * handleAuthCode.
 */
package com.zallarix.ccplayer.servicemodules.login.fragments;

import com.zallarix.ccplayer.servicemodules.login.models.AuthCodeModel;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Call;
import okhttp3.Response;

class VerifyCodeCallback extends ModelCallback<LzyResponse<AuthCodeModel>> {

	final LoginForgetClickListener listener;

	VerifyCodeCallback(LoginForgetClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onFailure(LzyResponse<AuthCodeModel> lzyResponse, Call call,
							  Response response, Exception e) {
		listener.fragment.handleAuthCodeError(lzyResponse);
	}

	@Override
	public void onSuccess(LzyResponse<AuthCodeModel> lzyResponse, Call c,
							  Response response) {
		listener.fragment.handleAuthCode(lzyResponse.getData());
	}
}
