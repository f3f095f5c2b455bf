/*
 * Passes category-list responses to the owning FollowFragment. Cached data and network data both
 * go to showCategories, flagged by source. A failure shows the empty view only if no tabs exist
 * yet.
 */
package com.zallarix.ccplayer.servicemodules.fans.views;

import com.zallarix.ccplayer.servicemodules.fans.models.CategoryList;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Response;
import okhttp3.Call;

class FollowListCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<CategoryList>> {

    private FollowFragment owner;

    FollowListCallback(FollowFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCacheSuccess(LzyResponse<CategoryList> response, Call call) {
        owner.showCategories(response.getData(), true);
    }

    @Override
    public void onSuccess(LzyResponse<CategoryList> response, Call call, Response okResponse) {
        owner.showCategories(response.getData(), false);
    }

    @Override
    public void onFailure(LzyResponse<CategoryList> response, Call call, Response okResponse, Exception e) {
        // Tabs built from an earlier cache or network result stay visible when a later request
        // fails.
        if (owner.tabHelper.isCategoriesEmpty()) {
            owner.showEmpty();
        }
    }

}
