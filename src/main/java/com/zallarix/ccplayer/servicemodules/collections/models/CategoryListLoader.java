/*
 * Starts a category-list request and keeps the one CollectionTypeListWrap that every response for
 * this loader writes into.
 */
package com.zallarix.ccplayer.servicemodules.collections.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.collections.callbacks.CategoryLoader;

import java.util.ArrayList;

public class CategoryListLoader implements CategoryLoader{

    /**
     * Filled by CategoryListCallback and reused across calls, so a later load replaces earlier
     * categories in the same list instances.
     */
    CollectionTypeListWrap typeListWrap = new CollectionTypeListWrap();

    @Override
    public void loadCategories(Object tag, int type, int userFlag, int object, int page, String operation, DataLoader.DataCallback<ArrayList<TabViewPagerHelper.ICategory>> callback) {
        // A new callback is built per call, but all of them write into this loader's wrap.
        ApiRequests.getCollectionTypeList(tag, type, userFlag, object, page, operation, new CategoryListCallback(this, callback));
    }

}
