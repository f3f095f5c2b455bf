/*
 * Pages through collection models for one second-type list, keeping the accumulated models and the
 * paging order key in a single CollectionSecondTypeList. loadCollections writes the order key into
 * the caller's params and sends the request with a SecondTypeListCallback. applyResponse merges a
 * response into the held state, and getCollections returns that merged list.
 */
package com.zallarix.ccplayer.servicemodules.collections.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.collections.callbacks.CollectionLoader;
import com.lzy.okcallback.LzyResponse;

import java.util.ArrayList;
import java.util.Map;

public class CollectionModelLoader implements CollectionLoader{
    CollectionSecondTypeList secondTypeList = new CollectionSecondTypeList();
    @Override
    public void loadCollections(Object tag, int pos, int type, Map<String, String> params, DataLoader.DataCallback<ArrayList<CollectionModel>> callback) {
        // A refresh sends an empty key to start from the first page; any other type continues from
        // the key of the last applied response. The caller's map is changed in place.
        params.put("orderKey", BaseXListViewActivity.isTypeRefresh(type) ? "" : secondTypeList.getOrderKey());
        ApiRequests.getCollectionSecondTypeList(tag, pos, params, new SecondTypeListCallback(this, callback, type));
    }

    final void applyResponse(int type, LzyResponse<CollectionSecondTypeList> response) {
        CollectionSecondTypeList typeList = response.getData();
        // On refresh the old models are dropped before the new ones are added; otherwise they are
        // appended, so 20 held plus 10 returned gives 30.
        if (BaseXListViewActivity.isTypeRefresh(type)) {
            secondTypeList.getCollectionModels().clear();
        }
        secondTypeList.getCollectionModels().addAll(typeList.getCollectionModels());
        secondTypeList.setOrderKey(typeList.getOrderKey());
    }

    @Override
    public ArrayList<CollectionModel> getCollections() {
        return secondTypeList.getCollectionModels();
    }
}
