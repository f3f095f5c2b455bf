/*
 * Routes the reply of the forgot-password send-code request to the fragment. Failure passes the
 * raw response wrapper to handleSendCodeError, and success calls handleSendCodeSuccess without
 * reading the returned data.
 */
package com.zallarix.ccplayer.servicemodules.login.fragments;

import com.zallarix.ccplayer.servicemodules.login.models.BindCodeModel;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Call;
import okhttp3.Response;

class SendCodeCallback2 extends ModelCallback<LzyResponse<BindCodeModel>> {

	final LoginForgetClickListener listener;

	SendCodeCallback2(LoginForgetClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onFailure(LzyResponse<BindCodeModel> lzyResponse, Call call,
							  Response response, Exception e) {
		listener.fragment.handleSendCodeError(lzyResponse);
	}

	@Override
	public void onSuccess(LzyResponse<BindCodeModel> data, Call c, Response response) {
		listener.fragment.handleSendCodeSuccess();
	}
}
