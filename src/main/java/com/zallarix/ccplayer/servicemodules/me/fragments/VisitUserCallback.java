/*
 * Handles the response to a visiting-user request for MeFragment. The VisitUser data from a
 * successful response goes to updateUser, while a failure is ignored and leaves the fragment as it
 * was. Both library overrides cast to raw LzyResponse and delegate to the public handle methods.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import com.zallarix.ccplayer.servicemodules.login.models.VisitUser;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Response;

class VisitUserCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<VisitUser>> {
	final MeFragment  fragment;
	VisitUserCallback(MeFragment fragment){
		this.fragment  = fragment;
	}
	@Override
	public void onFailure(LzyResponse<VisitUser> o, okhttp3.Call call, Response response, Exception e) {
		handleFailure((LzyResponse) o, call, response, e);
	}

	@Override
	public void onSuccess(LzyResponse<VisitUser> o, okhttp3.Call call, Response response) {
		handleSuccess((LzyResponse) o, call, response);
	}

	public void handleFailure(LzyResponse<VisitUser> visitUserLzyResponse, okhttp3.Call call, Response response, Exception e) {

	}

	public void handleSuccess(LzyResponse<VisitUser> visitUserLzyResponse, okhttp3.Call call, Response response) {
		this.fragment.updateUser(visitUserLzyResponse.getData());
	}
}
