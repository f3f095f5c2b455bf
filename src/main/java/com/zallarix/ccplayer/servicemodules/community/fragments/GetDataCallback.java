/*
 * Receives list data for the page and passes it to the fragment, along with the load type and, for
 * results, the position given when the request was made.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.html5.callback.H5Callback;
import com.zallarix.ccplayer.servicemodules.html5.callback.H5Response;
import com.zallarix.ccplayer.servicemodules.recommend.model.RecommendResult;

import okhttp3.Call;
import okhttp3.Response;

class GetDataCallback extends H5Callback<H5Response<RecommendResult>> {
    final int loadType;
    final WebSubjectArticleFragment fragment;
    final int position;

    GetDataCallback(WebSubjectArticleFragment fragment, int loadType, int position) {
        super();
        this.fragment = fragment;
        this.loadType = loadType;
        this.position = position;
    }

    public void onSuccess(H5Response<RecommendResult> data, Call call, Response response) {
        fragment.handleGetDataSuccess(loadType,position, data);
    }

    public void onFailure(H5Response<RecommendResult> data, Call call, Response response, Exception e) {
        // Failures pass only the load type and the response; the position is not used.
        fragment.handleGetDataFail(loadType, data);

    }

    public void onCacheSuccess(H5Response<RecommendResult> data, Call call) {
        // Cached data is applied only for load types that isTypeInit accepts; for other types the
        // cache hit is dropped and only the network result reaches the fragment.
        if (!BaseXListViewActivity.isTypeInit(loadType)) {
            return;
        }
        fragment.handleGetDataSuccess(loadType,position, data);
    }

}
