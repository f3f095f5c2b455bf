/*
 * Completes an uncollect request. On success it clears the collected flag on the loader's shared
 * detail, lowers its collect count by one and reports that same object. On failure it reports the
 * response's description, code and exception.
 */
package com.zallarix.ccplayer.servicemodules.collections.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.DataLoader.DataCallback;
import com.lzy.okcallback.SimpleResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Response;
import okhttp3.Call;

class UncollectCallback extends ModelCallback<SimpleResponse> {
    final CollectionDetailLoader owner;
    final DataCallback<CollectionsDetailModel> callback;

    UncollectCallback(CollectionDetailLoader owner, DataCallback<CollectionsDetailModel> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(SimpleResponse response, Call call, Response response2) {
        owner.detail.setIsMyCollect(0);
        // The count is edited locally instead of reloaded, so 13 becomes 12 and the caller gets
        // the edited detail.
        owner.detail.setCollectNum(owner.detail.getCollectNum() - 1);
        callback.onGetDataSuccess(owner.detail, false);
    }

    @Override
    public void onFailure(SimpleResponse response, Call call, Response response2, Exception e) {
        callback.onGetDataFail(ApiRequests.getResponseDesc(response), ApiRequests.getResponseCode(response), e);
    }
}
