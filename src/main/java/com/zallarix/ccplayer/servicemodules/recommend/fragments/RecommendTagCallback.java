/*
 * Routes the result of a by-tag recommendation request back to RecommendTagFragment, keeping the
 * page position the request was made for.
 */
package com.zallarix.ccplayer.servicemodules.recommend.fragments;

import com.zallarix.ccplayer.servicemodules.recommend.model.RecommendResult;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Response;
import okhttp3.Call;

class RecommendTagCallback extends ModelCallback<LzyResponse<RecommendResult>> {

    final RecommendTagFragment fragment;
    final int position;

    RecommendTagCallback(RecommendTagFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onFailure(LzyResponse<RecommendResult> response, Call call, Response error, Exception e) {
        fragment.fail(e);
    }

    @Override
    public void onSuccess(LzyResponse<RecommendResult> response, Call call, Response error) {
        // Network success and first-page cache success both pass false as the third argument, so
        // the fragment cannot tell the two sources apart through it.
        fragment.handleGetDataSuccess(position, response.getData(), false);
    }

    @Override
    public void onCacheSuccess(LzyResponse<RecommendResult> response, Call c) {
        super.onCacheSuccess(response, c);
        // Cached responses are applied only for position 0, so the first page can show cached data
        // while cached data for any later page is ignored.
        if (position == 0) {
            fragment.handleGetDataSuccess(position, response.getData(), false);
        }
    }
}
