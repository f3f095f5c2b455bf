/*
 * Receives the phone-check reply for registration and hands it to RegisterPhoneFragment. It keeps
 * the phone, password and verify code so that the success path can pass them on.
 */
package com.zallarix.ccplayer.servicemodules.login.fragments;

import com.zallarix.ccplayer.servicemodules.login.models.CheckPhoneModel;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Call;
import okhttp3.Response;

class RegisterPhoneCallback extends ModelCallback<CheckPhoneModel> {

	final RegisterPhoneFragment fragment;
	final String phone;
	final String password;
	final String verifyCode;

	RegisterPhoneCallback(RegisterPhoneFragment fragment, String phone, String password, String verifyCode) {
		this.fragment = fragment;
		this.phone = phone;
		this.password = password;
		this.verifyCode = verifyCode;
	}

	@Override
	public void onFailure(CheckPhoneModel data, Call call, Response response,
							  Exception e) {
		fragment.onCheckPhoneResult(data);
	}

	@Override
	public void onSuccess(CheckPhoneModel checkPhoneModel, Call c, Response response) {
		// Success forwards only the reply's message with the stored inputs; failure instead passes
		// the whole model to onCheckPhoneResult.
		fragment.onVerifyResult(checkPhoneModel.getMsg(), phone, password, verifyCode);
	}
}
