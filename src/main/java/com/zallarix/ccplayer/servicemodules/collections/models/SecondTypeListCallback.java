/*
 * Delivers one page of a second-level type list to CollectionModelLoader. The page is passed to
 * applyResponse before the caller reads getCollections. Cached data is used only for an initial
 * load. A live success also reports whether more pages exist by checking the owner's orderKey.
 */
package com.zallarix.ccplayer.servicemodules.collections.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.DataLoader.DataCallback;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import java.util.ArrayList;

import okhttp3.Response;
import okhttp3.Call;

class SecondTypeListCallback extends ModelCallback<LzyResponse<CollectionSecondTypeList>> {

    final CollectionModelLoader owner;
    final DataCallback<ArrayList<CollectionModel>> callback;
    final int type;

    SecondTypeListCallback(CollectionModelLoader owner, DataCallback<ArrayList<CollectionModel>> callback, int type) {
        this.owner = owner;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void onCacheSuccess(LzyResponse<CollectionSecondTypeList> response, Call call) {
        super.onCacheSuccess(response, call);
        // Cached pages are applied only for an initial load; refresh and load-more requests wait
        // for the network response.
        if (BaseXListViewActivity.isTypeInit(type)) {
            owner.applyResponse(type, response);
            callback.onGetCacheSuccess(owner.getCollections());
        }
    }

    @Override
    public void onSuccess(LzyResponse<CollectionSecondTypeList> response, Call call, Response response2) {
        owner.applyResponse(type, response);
        // A non-empty orderKey means more pages, so an empty key passes false.
        callback.onGetDataSuccess(owner.getCollections(), !TextUtils.isEmpty(owner.secondTypeList.getOrderKey()));
    }

    @Override
    public void onFailure(LzyResponse<CollectionSecondTypeList> response, Call call, Response response2, Exception e) {
        callback.onGetDataFail(ApiRequests.getResponseDesc(response), ApiRequests.getResponseCode(response), e);
    }
}
