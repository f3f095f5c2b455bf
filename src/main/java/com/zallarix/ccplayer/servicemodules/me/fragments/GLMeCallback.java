/*
 * Receives the result of a request for Extend data and reports it to GLMeFragment. A failure calls
 * onExtendLoadFailed, and a success passes the response's data to postExtendEvent. Both library
 * overrides cast to raw LzyResponse and delegate to the public handle methods.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import com.zallarix.ccplayer.servicemodules.discovery.models.Extend;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Response;

class GLMeCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<Extend>> {
	final GLMeFragment fragment;
	GLMeCallback(GLMeFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onFailure(LzyResponse<Extend> o, okhttp3.Call call, Response res, Exception e) {
		handleFailure((LzyResponse) o, call, res, e);
	}

	@Override
	public void onSuccess(LzyResponse<Extend> o, okhttp3.Call call, Response res) {
		handleSuccess((LzyResponse) o, call, res);
	}

	public void handleFailure(LzyResponse<Extend> response, okhttp3.Call call, Response res, Exception e) {
		this.fragment.onExtendLoadFailed();
	}

	public void handleSuccess(LzyResponse<Extend> response, okhttp3.Call call, Response res) {
		this.fragment.postExtendEvent(response.getData());
	}
}
