/*
 * Reports the outcome of the discover request to WTDiscoverFragment as plain signals. A success
 * calls onLoadSuccess without passing the WTDiscoverOpt payload, and a failure calls onLoadFailed
 * without forwarding the exception.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import com.zallarix.ccplayer.servicemodules.discovery.models.WTDiscoverOpt;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Response;

class WTDiscoverCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<WTDiscoverOpt>> {
	final WTDiscoverFragment fragment;
	WTDiscoverCallback(WTDiscoverFragment fragment){
		this.fragment = fragment;
	}
	/**
	 * Like onSuccess, this casts to raw LzyResponse and delegates to its public handle method.
	 */
	@Override
	public void onFailure(LzyResponse<WTDiscoverOpt> o, okhttp3.Call call, Response response, Exception e) {
		handleFailure((LzyResponse) o, call, response, e);
	}

	@Override
	public void onSuccess(LzyResponse<WTDiscoverOpt> o, okhttp3.Call call, Response response) {
		handleSuccess((LzyResponse) o, call, response);
	}

	public void handleFailure(LzyResponse<WTDiscoverOpt>  wtDiscoverOpt, okhttp3.Call call, Response  response, Exception e) {
		//错误
		fragment.onLoadFailed("");
	}

	/**
	 * The response body is not read here; only the fact of success reaches the fragment.
	 */
	public void handleSuccess(LzyResponse<WTDiscoverOpt> wtDiscoverOpt, okhttp3.Call call, Response response) {
		fragment.onLoadSuccess();
	}
}
