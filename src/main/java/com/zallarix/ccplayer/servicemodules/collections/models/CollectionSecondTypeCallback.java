/*
 * Delivers second-type list results for one category into a CollectionSecondTypeLoader and reports
 * them to a data callback. The load type and category id are fixed at construction and passed to
 * the loader's applyResponse, which refreshes or appends the shared wrap. Cached data is applied
 * only on an initial load, while network success is always applied and reports whether an order
 * key remains.
 */
package com.zallarix.ccplayer.servicemodules.collections.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.DataLoader;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Response;

class CollectionSecondTypeCallback extends ModelCallback<LzyResponse<CollectionTypeListWrap>> {

    final CollectionSecondTypeLoader loader;
    final DataLoader.DataCallback callback;
    final int type;
    /**
     * On refresh this id reaches setCollectionSecondTypeLists as its type argument, where a value
     * of 4 trims each group to three models.
     */
    final int categoryId;

    CollectionSecondTypeCallback(CollectionSecondTypeLoader loader, DataLoader.DataCallback callback, int type, int categoryId) {
        this.loader = loader;
        this.callback = callback;
        this.type = type;
        this.categoryId = categoryId;
    }

    @Override
    public void onCacheSuccess(LzyResponse<CollectionTypeListWrap> response, okhttp3.Call call) {
        handleCache(response, call);
    }

    @Override
    public void onFailure(LzyResponse<CollectionTypeListWrap> response, okhttp3.Call call, Response rawResponse, Exception e) {
        handleFailure(response, call, rawResponse, e);
    }

    @Override
    public void onSuccess(LzyResponse<CollectionTypeListWrap> response, okhttp3.Call call, Response rawResponse) {
        handleSuccess(response, call, rawResponse);
    }

    public void handleFailure(LzyResponse<CollectionTypeListWrap> response, okhttp3.Call call, Response rawResponse, Exception e) {
        callback.onGetDataFail(ApiRequests.getResponseDesc(response), ApiRequests.getResponseCode(response), e);
    }


    public void handleCache(LzyResponse<CollectionTypeListWrap> response, okhttp3.Call call) {
        super.onCacheSuccess(response, call);
        // For any load type other than init the cached copy is ignored, so cache never merges into
        // a list already paged.
        if (BaseXListViewActivity.isTypeInit(type)) {//init
           loader.applyResponse(categoryId,type,response);
            callback.onGetCacheSuccess(loader.typeListWrap.getCollectionSecondTypeLists());
        }
    }


    public void handleSuccess(LzyResponse<CollectionTypeListWrap> response, okhttp3.Call call, Response rawResponse) {
        loader.applyResponse(categoryId,type,response);

        // hasMore is true only while the wrap holds a non-empty order key from this response.
        callback.onGetDataSuccess(loader.typeListWrap.getCollectionSecondTypeLists(), !TextUtils.isEmpty(loader.typeListWrap.getOrderKey()));
    }
}
