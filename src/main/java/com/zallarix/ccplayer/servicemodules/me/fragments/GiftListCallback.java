/*
 * Delivers game gifts for one request to GiftCenterFragment, tagged with the position given at
 * construction. Network success and failure go to onGiftsLoaded and onGiftsFailed with that
 * position. A cached response instead fills the fragment's adapter directly, but only when
 * BaseXListViewActivity.isTypeInit accepts the position.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.me.models.GameGiftList;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Response;

class GiftListCallback  extends com.lzy.okcallback.ModelCallback<LzyResponse<GameGiftList>> {
	final GiftCenterFragment fragment;
	/**
	 * Value handed back unchanged to every fragment callback and to isTypeInit.
	 */
	final int position;
	GiftListCallback(GiftCenterFragment fragment, int position){
		this.fragment = fragment;
		this.position = position;
	}
	@Override
	public void onCacheSuccess(LzyResponse<GameGiftList> o, okhttp3.Call call) {
		handleCacheSuccess((LzyResponse) o, call);
	}

	@Override
	public void onFailure(LzyResponse<GameGiftList> o, okhttp3.Call call, Response response, Exception e) {
		handleFailure((LzyResponse) o, call, response, e);
	}

	@Override
	public void onSuccess(LzyResponse<GameGiftList> o, okhttp3.Call call, Response response) {
		handleSuccess((LzyResponse) o, call, response);
	}

	public void handleFailure(LzyResponse<GameGiftList> list, okhttp3.Call call, Response response, Exception e) {
		this.fragment.onGiftsFailed(this.position, e);
	}

	public void handleSuccess(LzyResponse<GameGiftList> list, okhttp3.Call call, Response response) {
		this.fragment.onGiftsLoaded(this.position, list.getData().getGameGifts());
	}

	public void handleCacheSuccess(LzyResponse<GameGiftList> list, okhttp3.Call call) {
		// A cached list for any position isTypeInit rejects is ignored, and the adapter keeps what
		// it had.
		if(BaseXListViewActivity.isTypeInit(this.position)) {
			this.fragment.adapter.setData(list.getData().getGameGifts());
		}
	}
}
