/*
 * Pages through collection lists by type. Each loadCollections call puts an orderKey into the
 * caller's params: empty on a refresh, otherwise the key saved from the last response.
 * TypeListCallback then passes the reply to mergeResponse, which replaces the lists on a refresh,
 * appends them otherwise, and saves the next orderKey. getCollections reads from that same wrap.
 */
package com.zallarix.ccplayer.servicemodules.collections.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.DataLoader.DataCallback;
import com.zallarix.ccplayer.servicemodules.collections.callbacks.CollectionLoader;
import com.lzy.okcallback.LzyResponse;

import java.util.ArrayList;
import java.util.Map;

/**
 * 合集列表
 */
public class CollectionListLoader implements CollectionLoader {
    CollectionTypeListWrap wrap = new CollectionTypeListWrap();

    @Override
    public void loadCollections(Object tag, int position, final int type, Map<String, String> params, final DataCallback<ArrayList<CollectionModel>> callback) {
        // The caller's map is changed in place, and the key is written on every call.
        params.put("orderKey", BaseXListViewActivity.isTypeRefresh(type) ? "" : wrap.getOrderKey());
        ApiRequests.getCollectionTypeListByParams(tag, position, params, new TypeListCallback(this, callback, type));
    }

    /**
     * 处理返回数据
     *
     * @param type     请求类型
     * @param response 请求回来的数据
     */
    final void mergeResponse(int type, LzyResponse<CollectionTypeListWrap> response) {
        CollectionTypeListWrap wrap2 = response.getData();
        if (BaseXListViewActivity.isTypeRefresh(type))
            wrap.setCollectionSecondTypeLists(wrap2.getCollectionSecondTypeLists());
        else
            wrap.addCollectionSecondTypeLists(wrap2.getCollectionSecondTypeLists());
        // The key is stored even when empty; TypeListCallback treats an empty key as no further
        // pages.
        wrap.setOrderKey(wrap2.getOrderKey());
    }

    @Override
    public ArrayList<CollectionModel> getCollections() {
        return wrap.getCollectionModel();
    }
}
