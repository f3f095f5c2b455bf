/*
 * Receives a collection's detail for CollectionDetailLoader and stores it through applyDetail
 * before the caller is told, so callers always read the loader's own detail field. The catalogue
 * list and edit time captured at request time let applyDetail reuse the stored catalogue when the
 * server's edit time matches. When they differ, only a live response saves the new catalogue list
 * under the position.
 */
package com.zallarix.ccplayer.servicemodules.collections.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.DataLoader.DataCallback;
import com.zallarix.util.cache.AppCacheStore;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Response;
import okhttp3.Call;

/**
 * 详情加载
 */
class CollectionDetailCallback extends ModelCallback<LzyResponse<CollectionsDetailModel>> {

    final CollectionDetailLoader owner;
    final DataCallback<CollectionsDetailModel> callback;
    /**
     * The catalogue list read from AppCacheStore when the request was built; it is null when
     * nothing was stored.
     */
    final CatalogueListResult listResult;
    /**
     * This is 0 when nothing was stored, so any nonzero server edit time counts as a change.
     */
    final long editTime;
    /**
     * The key under which the catalogue list is read and saved in AppCacheStore.
     */
    final int position;

    CollectionDetailCallback(CollectionDetailLoader owner, DataCallback<CollectionsDetailModel> callback, CatalogueListResult listResult, long editTime, int position) {
        this.owner = owner;
        this.callback = callback;
        this.listResult = listResult;
        this.editTime = editTime;
        this.position = position;
    }

    @Override
    public void onCacheSuccess(LzyResponse<CollectionsDetailModel> response, Call call) {
        owner.applyDetail(response.getData(), listResult, editTime);
        callback.onGetCacheSuccess(owner.detail);
    }

    @Override
    public void onSuccess(LzyResponse<CollectionsDetailModel> response, Call call, Response response2) {
        owner.applyDetail(response.getData(), listResult, editTime);
        callback.onGetDataSuccess(owner.detail, false);

        // The stored list is rewritten only on a live success, and only when the edit time
        // changed. For example, stored 100 and server 120 saves the new list, while stored 120 and
        // server 120 skips the save.
        if (owner.detail.getEditTime() != editTime) {
            AppCacheStore.saveCatalogueList(position, owner.detail.getCatalogueListResult());
        }
    }

    @Override
    public void onFailure(LzyResponse<CollectionsDetailModel> response, Call call, Response response2, Exception e) {
        callback.onGetDataFail(ApiRequests.getResponseDesc(response), ApiRequests.getResponseCode(response), e);
    }
}
