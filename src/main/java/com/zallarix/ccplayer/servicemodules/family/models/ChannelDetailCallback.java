/*
 * Receives cached and network results of a channel-detail request. Before notifying the caller, it
 * writes the detail and its embedded channel model back into the owning ChannelPageModel, so that
 * model's game follows the latest delivered response. Failures are passed through without touching
 * the owner. ChannelPageModel.requestChannelDetail creates one per request.
 */
package com.zallarix.ccplayer.servicemodules.family.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.DataLoader;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 频道页详情请求的回调
 *
 */


class ChannelDetailCallback extends ModelCallback<LzyResponse<ChannelDetailModel>> {

    /**
     * Page model whose package-private channelDetail and game fields this callback overwrites on
     * cache and network results.
     */
    final ChannelPageModel owner;
    final DataLoader.DataCallback callback;


    ChannelDetailCallback(ChannelPageModel owner, DataLoader.DataCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onCacheSuccess(LzyResponse<ChannelDetailModel> response, Call call) {
        handleCacheData(response, call);
    }

    @Override
    public void onSuccess(LzyResponse<ChannelDetailModel> response, Call call, Response response2) {
        handleSuccessData(response, call, response2);
    }

    @Override
    public void onFailure(LzyResponse<ChannelDetailModel> response, Call call, Response response2, Exception e) {
        handleFailureData(response, call, response2, e);
    }

    /**
     * 处理缓存结果，记录model相关，省得造成不一致
     */
    public void handleCacheData(LzyResponse<ChannelDetailModel> lzyResponse, Call call) {
        // Owner state is updated before the callback fires, so code reacting to onGetCacheSuccess
        // already sees the new game through getGame.
        owner.channelDetail = lzyResponse.getData();
        owner.game = owner.channelDetail.getChannelModel();
        this.callback.onGetCacheSuccess(owner.channelDetail);
    }

    /**
     * 处理请求成功结果，记录model相关，省得造成不一致
     */
    public void handleSuccessData(LzyResponse<ChannelDetailModel> lzyResponse, Call call, Response response) {
        // Same update as the cache path, so a later network result replaces whatever the cache
        // result wrote into the owner.
        owner.channelDetail = lzyResponse.getData();
        owner.game = owner.channelDetail.getChannelModel();
        this.callback.onGetDataSuccess(owner.channelDetail, false);
    }

    /**
     * 处理请求失败
     */
    public void handleFailureData(LzyResponse<ChannelDetailModel> lzyResponse, Call call, Response response, Exception e) {
        this.callback.onGetDataFail(ApiRequests.getResponseDesc(lzyResponse), lzyResponse.getCode(), e);
    }

}
