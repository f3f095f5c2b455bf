/*
 * Routes the result of a category-list request into a CategoryListLoader's shared wrap and on to a
 * data callback. Each framework hook only forwards to a public handle method, so the handlers can
 * also be called directly. Cache and network success both replace the loader's categories, but
 * only network success also stores the order key and reports whether more pages exist.
 */
package com.zallarix.ccplayer.servicemodules.collections.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.DataLoader;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Response;

class CategoryListCallback extends ModelCallback<LzyResponse<CollectionTypeListWrap>> {

    /**
     * The loader whose typeListWrap every result of this callback overwrites; that wrap is shared
     * by all callbacks the same loader builds.
     */
    final CategoryListLoader loader;
    final DataLoader.DataCallback callback;

    CategoryListCallback(CategoryListLoader loader, DataLoader.DataCallback callback) {
        this.loader = loader;
        this.callback = callback;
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
        // Error text and code are taken from the response by ApiRequests helpers, and the
        // exception is passed through unchanged.
        callback.onGetDataFail(ApiRequests.getResponseDesc(response), ApiRequests.getResponseCode(response), e);
    }

    public void handleCache(LzyResponse<CollectionTypeListWrap> response, okhttp3.Call call) {
        CollectionTypeListWrap typeListWrap = response.getData();
        // addCategory clears before copying, so a cache hit followed by the network result leaves
        // only the network categories, not both.
        loader.typeListWrap.addCategory(typeListWrap.getCategories());
        callback.onGetCacheSuccess(loader.typeListWrap.getICategories());
    }

    public void handleSuccess(LzyResponse<CollectionTypeListWrap> response, okhttp3.Call call, Response rawResponse) {
        CollectionTypeListWrap typeListWrap = response.getData();
        loader.typeListWrap.addCategory(typeListWrap.getCategories());

        loader.typeListWrap.setOrderKey(typeListWrap.getOrderKey());
        // The second argument is true only when the order key just stored is non-empty; a null or
        // empty key ends paging.
        callback.onGetDataSuccess(loader.typeListWrap.getICategories(),
                !TextUtils.isEmpty(loader.typeListWrap.getOrderKey()));
    }
}
