/*
 * Hands a global search page response back to the fragment. A non-empty list goes to onDataLoaded
 * with the page index given at construction, while an empty list or a failed request goes to
 * onDataError, with null passed for the empty case.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import com.zallarix.ccplayer.servicemodules.search.models.GlobalSearchItemModel;
import com.lzy.okcallback.LzyResponse;

import java.util.ArrayList;

import okhttp3.Response;
import okhttp3.Call;

class GlobalSearchCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<ArrayList<GlobalSearchItemModel>>> {

    /**
     * Fixed per request so the fragment knows which page the data belongs to.
     */
    final int pageIndex;
    final GlobalSearchFragment fragment;

    GlobalSearchCallback(GlobalSearchFragment fragment, int pageIndex) {
        this.fragment = fragment;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onSuccess(LzyResponse<ArrayList<GlobalSearchItemModel>> resp, Call call, Response response) {

        if(resp.getData().isEmpty()) {
            fragment.onDataError(null);
        } else {
            fragment.onDataLoaded(resp.getData(), pageIndex);
        }
    }

    @Override
    public void onFailure(LzyResponse<ArrayList<GlobalSearchItemModel>> resp, Call call, Response response, Exception e) {
        fragment.onDataError(e);
    }
}
