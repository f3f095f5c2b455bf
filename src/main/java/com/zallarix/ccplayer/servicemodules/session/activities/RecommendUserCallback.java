/*
 * Delivers recommended-user responses for one load type to a RecommendUserFragment. Each typed
 * callback forwards to a handle method. Failures go to onDataError and network results always go
 * to onDataLoaded with the stored type. Cached results go there only when
 * BaseXListViewActivity.isTypeInit accepts that type.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.session.models.RecommendFollowUsers;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Call;
import okhttp3.Response;

class RecommendUserCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<RecommendFollowUsers>> {
    /**
     * Load type passed back with every onDataLoaded call and used to gate cached results.
     */
    final int type;
    final RecommendUserFragment fragment;

    @Override
    public void onCacheSuccess(LzyResponse<RecommendFollowUsers> responseData, Call call) {
        handleCache((LzyResponse) responseData, call);
    }

    @Override
    public void onFailure(LzyResponse<RecommendFollowUsers> responseData, Call call, Response okResponse, Exception error) {
        handleFailure((LzyResponse) responseData,call,okResponse,error);
    }

    @Override
    public void onSuccess(LzyResponse<RecommendFollowUsers> stringLzyResponse, Call call, Response okhttpResponse) {
        handleSuccess((LzyResponse) stringLzyResponse,call,okhttpResponse);
    }

    RecommendUserCallback(RecommendUserFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    public void handleFailure(LzyResponse<RecommendFollowUsers> responseData, Call  call, Response okResponse, Exception error) {
        this.fragment.onDataError(error);
    }

    public void handleCache(LzyResponse<RecommendFollowUsers> responseData, Call call) {
        // Cached data for any other type is dropped, so only the network result reaches the
        // fragment then.
        if (BaseXListViewActivity.isTypeInit(this.type)) {
            this.fragment.onDataLoaded(this.type, responseData.getData());
        }
    }

    public void handleSuccess(LzyResponse<RecommendFollowUsers> responseData, Call call, Response okhttpResponse) {
        this.fragment.onDataLoaded(this.type, responseData.getData());
    }
}
