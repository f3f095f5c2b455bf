/*
 * Delivers one page of the collection type list to CollectionListLoader. Each response goes
 * through mergeResponse first, which replaces or appends the lists and updates the orderKey. The
 * caller then reads the merged list from getCollections. Cached data counts only for an initial
 * load, and a live success also reports whether more pages exist.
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

class TypeListCallback extends ModelCallback<LzyResponse<CollectionTypeListWrap>> {

    final CollectionListLoader owner;
    final DataCallback<ArrayList<CollectionModel>> callback;
    final int type;

    TypeListCallback(CollectionListLoader owner, DataCallback<ArrayList<CollectionModel>> callback, int type) {
        this.owner = owner;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void onCacheSuccess(LzyResponse<CollectionTypeListWrap> response, Call call) {
        super.onCacheSuccess(response, call);
        // Refresh and load-more requests ignore the cached page and wait for the network, so only
        // an initial load merges cached data.
        if (BaseXListViewActivity.isTypeInit(type)) {
            owner.mergeResponse(type, response);
            callback.onGetCacheSuccess(owner.getCollections());
        }
    }

    @Override
    public void onSuccess(LzyResponse<CollectionTypeListWrap> response, Call call, Response response2) {
        owner.mergeResponse(type, response);
        // The key is read after the merge, so it reflects this page. For example, an empty key
        // reports no more pages.
        callback.onGetDataSuccess(owner.getCollections(), !TextUtils.isEmpty(owner.wrap.getOrderKey()));
    }

    @Override
    public void onFailure(LzyResponse<CollectionTypeListWrap> response, Call call, Response response2, Exception e) {
        callback.onGetDataFail(ApiRequests.getResponseDesc(response), ApiRequests.getResponseCode(response), e);
    }
}
