/*
 * Adapts the network callback for a family join request to the data-loader interface. On success
 * it hands the whole LzyResponse, not just its data, to the caller; on failure it forwards the
 * response description, the code and the exception. FamilyDetailRepository.applyToJoin creates one
 * per request.
 */
package com.zallarix.ccplayer.servicemodules.family.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.DataLoader;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 申请加入的回调
 *
 */


class ApplyJoinCallback extends ModelCallback<LzyResponse<ApplyJoinResultModel>> {

    final FamilyDetailRepository owner;
    final DataLoader.DataCallback callback;


    ApplyJoinCallback(FamilyDetailRepository owner, final DataLoader.DataCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(LzyResponse<ApplyJoinResultModel> response, Call call, Response response2) {
        handleSuccessData(response, call, response2);
    }

    @Override
    public void onFailure(LzyResponse<ApplyJoinResultModel> response, Call call, Response response2, Exception e) {
        handleFailureData(response, call, response2, e);
    }

    /**
     * 处理请求失败
     */
    public void handleFailureData(LzyResponse<ApplyJoinResultModel> lzyResponse, Call call, Response response, Exception e) {
        // The description comes from ApiRequests.getResponseDesc, while the code is read straight
        // off the response with getCode.
        this.callback.onGetDataFail(ApiRequests.getResponseDesc(lzyResponse), lzyResponse.getCode(), e);

    }

    /**
     * 处理请求成功结果
     */

    public void handleSuccessData(LzyResponse<ApplyJoinResultModel> lzyResponse, Call call, Response response) {
        // The whole wrapper goes to the caller, which matches the LzyResponse type that
        // applyToJoin declares for its callback.
        this.callback.onGetDataSuccess(lzyResponse, false);
    }

}
