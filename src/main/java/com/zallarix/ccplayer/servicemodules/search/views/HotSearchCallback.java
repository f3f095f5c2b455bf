/*
 * Replaces the hot search view's keywords with the server's list and tells its tag adapter to
 * redraw. A failed request leaves the current keywords and tags unchanged.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import com.zallarix.ccplayer.servicemodules.search.models.HotSearchKeywordsModel;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Response;
import okhttp3.Call;

class HotSearchCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<HotSearchKeywordsModel>> {

    final HotSearchView view;

    HotSearchCallback(HotSearchView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(LzyResponse<HotSearchKeywordsModel> resp, Call call, Response response) {
        // The list is refilled in place rather than replaced, because the tag click listener
        // indexes this same list by position.
        view.keywords.clear();
        view.keywords.addAll(resp.getData().getList());
        view.adapter.notifyDataChanged();
    }

    @Override
    public void onFailure(LzyResponse<HotSearchKeywordsModel> resp, Call call, Response response, Exception e) {

    }
}
