/*
 * Forwards loader results for collection categories to the view of CategoriesPresenter. Cached and
 * network data both go to showCategories, and failures go to showError with the message and
 * reason. The casts depend on the loader delivering CollectionCategoriesModel.
 */
package com.zallarix.ccplayer.servicemodules.collections.presenters;

import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoriesModel;

class CategoriesCallback implements DataLoader.DataCallback {
    final CategoriesPresenter page;

    CategoriesCallback(CategoriesPresenter p) {
        page = p;
    }

    @Override
    public void onGetCacheSuccess(Object data) {
        handleCacheResult((CollectionCategoriesModel)data);

    }

    @Override
    public void onGetDataSuccess(Object data, boolean b) {
        handleDataResult((CollectionCategoriesModel)data, b);
    }

    public void handleCacheResult(CollectionCategoriesModel result) {
        page.view.showCategories(result);


    }

    public void handleDataResult(CollectionCategoriesModel result, boolean isFromCache) {
        // Network data takes the same path as cached data, so a cached result may be shown first
        // and then replaced.
        page.view.showCategories(result);
    }

    @Override
    public void onGetDataFail(String msg, int reason, Exception e) {
        page.view.showError(msg, reason);
    }
}
