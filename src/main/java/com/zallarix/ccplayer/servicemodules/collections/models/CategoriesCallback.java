/*
 * Forwards the result of the collection-categories request to a DataCallback. Cached and live
 * responses both report the unwrapped model with false as the second argument. Failures report the
 * description and code that ApiRequests reads from the response, plus the exception. Every forward
 * is skipped when no callback was given.
 */
package com.zallarix.ccplayer.servicemodules.collections.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.DataLoader.DataCallback;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Response;
import okhttp3.Call;

class CategoriesCallback extends ModelCallback<LzyResponse<CollectionCategoriesModel>> {
    final CategoriesLoader owner;
    final DataCallback<CollectionCategoriesModel> callback;

    CategoriesCallback(CategoriesLoader owner, DataCallback<CollectionCategoriesModel> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onCacheSuccess(LzyResponse<CollectionCategoriesModel> response, Call call) {
        // The base class handling runs first. The cached model then goes through onGetDataSuccess,
        // the same method a live success uses, so the caller gets no separate cache event.
        super.onCacheSuccess(response, call);
        if (callback != null)
            callback.onGetDataSuccess(response.getData(), false);
    }

    @Override
    public void onSuccess(LzyResponse<CollectionCategoriesModel> response, Call call, Response response2) {
        if (callback != null)
            callback.onGetDataSuccess(response.getData(), false);
    }

    @Override
    public void onFailure(LzyResponse<CollectionCategoriesModel> response, Call call, Response response2, Exception e) {
        if (callback != null)
            callback.onGetDataFail(ApiRequests.getResponseDesc(response), ApiRequests.getResponseCode(response), e);
    }
}
