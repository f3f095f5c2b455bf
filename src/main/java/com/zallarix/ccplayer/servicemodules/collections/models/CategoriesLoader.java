/*
 * Loads collection categories by handing the caller's tag to ApiRequests, together with a
 * CategoriesCallback that wraps the caller's callback and unpacks the response.
 */
package com.zallarix.ccplayer.servicemodules.collections.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.DataLoader.DataCallback;
import com.zallarix.ccplayer.servicemodules.collections.callbacks.CategoryActions;

/**
 * 读取合集分类
 */
public class CategoriesLoader implements CategoryActions.CategoriesLoader {

    @Override
    public void loadCategories(Object tag, DataCallback<CollectionCategoriesModel> callback) {
        // A new wrapper is made per call, so each load keeps its own callback.
        ApiRequests.getCollectionCategories(tag, new CategoriesCallback(this, callback));
    }
}
