/*
 * Network callback for the delete request sent from CollectionsListAdapter. On failure it shows
 * the response's description as a toast. On success it posts an IdTitlePair, built from the stored
 * page value and the category's url, on the default EventBus so that subscribers can react.
 */
package com.zallarix.ccplayer.servicemodules.collections.widgets;

import com.zallarix.ccplayer.servicemodules.collections.holders.IdTitlePair;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoryModel;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.SimpleResponse;

import okhttp3.Response;

class CollectionRequestCallback extends com.lzy.okcallback.ModelCallback<SimpleResponse> {
    final CollectionsListAdapter owner;
    /**
     * submitCategoryAction fills this slot with the collection id.
     */
    final int page;
    final CollectionCategoryModel category;

    CollectionRequestCallback(CollectionsListAdapter owner, int page, CollectionCategoryModel category) {
        super();
        this.owner = owner;
        this.page = page;
        this.category = category;
    }

    @Override
    public void onFailure(SimpleResponse response, okhttp3.Call call, Response abstractOkteRequest, Exception e) {
        showFailure(response, call, abstractOkteRequest, e);
    }

    @Override
    public void onSuccess(SimpleResponse response, okhttp3.Call call, Response successResponse) {
        postCollectionEvent(response, call, successResponse);
    }

    public void showFailure(SimpleResponse body, okhttp3.Call call, Response abstractOkteRequest, Exception e) {
        // Dereferences body directly, so the response model passed on failure must not be null.
        ToastUtil.showToast(body.getDesc());
    }

    /**
     * On success, passes an IdTitlePair of page and the category url to
     * org.greenrobot.eventbus.EventBus.getDefault().d.
     */
    public void postCollectionEvent(SimpleResponse body, okhttp3.Call call, Response successResponse) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new IdTitlePair(page, category.getUrl()));
    }
}
