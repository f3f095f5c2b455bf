package com.zallarix.ccplayer.servicemodules.fans.views;

import com.zallarix.ccplayer.servicemodules.fans.models.CategoryList;
import com.lzy.okcallback.LzyResponse;

import okhttp3.an;
import okhttp3.f;

class FollowListCallback extends com.lzy.okcallback.b_2<LzyResponse<CategoryList>> {

    private FollowFragment owner;

    FollowListCallback(FollowFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCacheSuccess(LzyResponse<CategoryList> response, f call) {
        owner.showCategories(response.getData(), true);
    }

    @Override
    public void onSuccess(LzyResponse<CategoryList> response, f call, an okResponse) {
        owner.showCategories(response.getData(), false);
    }

    @Override
    public void onFailure(LzyResponse<CategoryList> response, f call, an okResponse, Exception e) {
        if (owner.tabHelper.isCategoriesEmpty()) {
            owner.showEmpty();
        }
    }

}
