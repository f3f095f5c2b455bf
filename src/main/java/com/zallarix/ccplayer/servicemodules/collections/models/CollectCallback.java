/*
 * Completes a collect request for CollectionDetailLoader. On success it marks the loader's shared
 * detail as collected, raises its collect count by one and reports that same object. On failure it
 * reports the response's description, code and exception.
 */
package com.zallarix.ccplayer.servicemodules.collections.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.DataLoader.DataCallback;
import com.lzy.okcallback.SimpleResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Response;
import okhttp3.Call;

class CollectCallback extends ModelCallback<SimpleResponse> {
    final CollectionDetailLoader owner;
    final DataCallback<CollectionsDetailModel> callback;

    CollectCallback(CollectionDetailLoader owner, DataCallback<CollectionsDetailModel> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(SimpleResponse response, Call call, Response response2) {
        // The state is edited locally instead of reloaded, so a count of 12 becomes 13 and the
        // caller receives the edited detail object.
        owner.detail.setIsMyCollect(1);
        owner.detail.setCollectNum(owner.detail.getCollectNum() + 1);
        callback.onGetDataSuccess(owner.detail, false);
    }

    @Override
    public void onFailure(SimpleResponse response, Call call, Response response2, Exception e) {
        callback.onGetDataFail(ApiRequests.getResponseDesc(response), ApiRequests.getResponseCode(response), e);
    }
}
