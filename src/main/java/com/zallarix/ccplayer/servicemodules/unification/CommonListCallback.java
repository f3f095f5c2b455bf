/*
 * Routes the result of a list request for one list type back to UnificationFragment: cached and
 * network data both go to onDataLoaded, and failures go to onRequestFailed with the exception.
 */
package com.zallarix.ccplayer.servicemodules.unification;

import com.zallarix.ccplayer.servicemodules.unification.models.CommonModelList;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Call;
import okhttp3.Response;

class CommonListCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<CommonModelList>> {
    final UnificationFragment fragment;
    /**
     * Sent with each result so the fragment can tell which of its lists the data or failure
     * belongs to.
     */
    final int listType;

    CommonListCallback(UnificationFragment unificationFragment, int listType) {
        this.fragment = unificationFragment;
        this.listType = listType;
    }

    @Override
    public void onCacheSuccess(LzyResponse<CommonModelList> data, Call call) {
        super.onCacheSuccess(data, call);
        fragment.onDataLoaded(listType, data.getData());
    }

    @Override
    public void onFailure(LzyResponse<CommonModelList> response, Call call, Response httpResponse, Exception error) {
        fragment.onRequestFailed(listType, error);
    }

    @Override
    public void onSuccess(LzyResponse<CommonModelList> response, Call call, Response httpResponse) {
        fragment.onDataLoaded(listType, response.getData());
    }
}
