/*
 * Delivers a user search response to the fragment together with the request type given at
 * construction, or passes a failed request's exception to onDataError.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.session.models.RecommendFollowUsers;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Response;
import okhttp3.Call;

class UserSearchCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<RecommendFollowUsers>> {

    final SearchUserFragment fragment;
    final int type;

    UserSearchCallback(SearchUserFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onSuccess(LzyResponse<RecommendFollowUsers> resp, Call call, Response response) {
        fragment.onDataLoaded(type, resp.getData());
    }

    @Override
    public void onCacheSuccess(LzyResponse<RecommendFollowUsers> resp, Call call) {
        // Cached data is used only when BaseXListViewActivity.isTypeInit accepts this type. For
        // any other type the cached response is dropped and only the network result reaches the
        // fragment.
        if(!BaseXListViewActivity.isTypeInit(type)) return;

        fragment.onDataLoaded(type, resp.getData());
    }

    @Override
    public void onFailure(LzyResponse<RecommendFollowUsers> resp, Call call, Response response, Exception e) {
        fragment.onDataError(e);
    }
}
