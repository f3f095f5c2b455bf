/*
 * Routes the results of one category-list request back to an OrganizationFollowListFragment.
 * Failures go to onDataError, network success goes to onDataLoaded with false, and cached data
 * goes to onDataLoaded with true. The categoryType given at construction goes back with each load.
 */
package com.zallarix.ccplayer.servicemodules.fans.views;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.fans.models.CategoryList;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Call;
import okhttp3.Response;

class OrganizationFollowCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<CategoryList>> {
    final OrganizationFollowListFragment fragment;
    final int categoryType;

    OrganizationFollowCallback(OrganizationFollowListFragment fragment, int categoryType) {
        this.fragment = fragment;
        this.categoryType = categoryType;
    }

    @Override
    public void onFailure(LzyResponse<CategoryList> lzyResponse, Call call, Response response, Exception e) {
        fragment.onDataError(e);
    }

    @Override
    public void onCacheSuccess(LzyResponse<CategoryList> lzyResponse, Call call) {
        // Cached data is shown only for a type that isTypeInit accepts; otherwise the cache hit is
        // ignored and the screen waits for the network result.
        if (BaseXListViewActivity.isTypeInit(categoryType)) {
            fragment.onDataLoaded(lzyResponse.getData(), categoryType, true);
        }
    }

    @Override
    public void onSuccess(LzyResponse<CategoryList> lzyResponse, Call call, Response response) {
        CategoryList data = lzyResponse.getData();
        fragment.onDataLoaded(data, categoryType, false);
    }
}
