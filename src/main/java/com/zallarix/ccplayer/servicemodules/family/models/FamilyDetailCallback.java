/*
 * Adapts a family-detail request to the data-loader interface. It unwraps the FamilyDetail from
 * the response for both cache and network results, and forwards the description, code and
 * exception on failure. Unlike ChannelDetailCallback, it stores nothing on its owner, so the
 * repository keeps no copy of the result. FamilyDetailRepository.fetchFamilyDetail creates one per
 * request.
 */
package com.zallarix.ccplayer.servicemodules.family.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.DataLoader;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 家族详情请求的回调
 *
 */


class FamilyDetailCallback extends ModelCallback<LzyResponse<FamilyDetail>> {

    final FamilyDetailRepository owner;
    final DataLoader.DataCallback callback;

    FamilyDetailCallback(FamilyDetailRepository owner, DataLoader.DataCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onCacheSuccess(LzyResponse<FamilyDetail> response, Call call) {
        handleCacheData(response, call);
    }

    @Override
    public void onSuccess(LzyResponse<FamilyDetail> response, Call call, Response response2) {
        handleSuccessData(response, call, response2);
    }

    @Override
    public void onFailure(LzyResponse<FamilyDetail> response, Call call, Response response2, Exception e) {
        handleFailureData(response, call, response2, e);
    }

    /**
     * 处理请求失败
     */
    public void handleFailureData(LzyResponse<FamilyDetail> lzyResponse, Call call, Response response, Exception e) {
        // The code here comes from ApiRequests.getResponseCode, whereas ApplyJoinCallback reads
        // getCode from the response directly.
        this.callback.onGetDataFail(ApiRequests.getResponseDesc(lzyResponse), ApiRequests.getResponseCode(lzyResponse), e);
    }

    public void handleCacheData(LzyResponse<FamilyDetail> lzyResponse, Call call) {
        // Cached and network results arrive through separate callback methods, so the caller can
        // tell them apart.
        this.callback.onGetCacheSuccess(lzyResponse.getData());
    }

    public void handleSuccessData(LzyResponse<FamilyDetail> lzyResponse, Call call, Response response) {
        this.callback.onGetDataSuccess(lzyResponse.getData(), false);
    }

}
