/*
 * Network callback for a recommend-list request made by a SelectPostFragment. Each of the three
 * ModelCallback hooks forwards to a matching handle method, and each handler passes the result to
 * the fragment. On success, the recommend list first goes to the parent's restoreSelection when
 * the parent is a ChoosePostFragment. Only after that does the data go to handleGetDataSuccess,
 * with true for a cache result and false for a network result. Cache results are used only for an
 * initial-load type. Failures pass on just the exception.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.recommend.model.RecommendResult;
import com.lzy.okcallback.LzyResponse;

import java.util.List;

import okhttp3.Response;

/**
 * Forwards the callback results, an LzyResponse of RecommendResult, to the handlers.
 */
class SelectPostCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<RecommendResult>> {

    final SelectPostFragment fragment;

    /**
     * Load type given at construction; it is handed to handleGetDataSuccess with every success and
     * is checked by isTypeInit for cache hits.
     */
    final int type;

    SelectPostCallback(SelectPostFragment f, int type) {
        this.fragment = f;
        this.type = type;
    }

    @Override
    public void onCacheSuccess(LzyResponse<RecommendResult> o, okhttp3.Call call) {
        handleCacheSuccess((LzyResponse) o, call);
    }

    @Override
    public void onFailure(LzyResponse<RecommendResult> o, okhttp3.Call call, Response response, Exception e) {
        handleFailure((LzyResponse) o, call, response, e);
    }

    @Override
    public void onSuccess(LzyResponse<RecommendResult> o, okhttp3.Call call, Response response) {
        handleSuccess((LzyResponse) o, call, response);
    }

    public void handleFailure(LzyResponse<RecommendResult> lzyResponse, okhttp3.Call call, Response response, Exception e) {
        this.fragment.handleGetDataFail(e);
    }

    public void handleCacheSuccess(LzyResponse<RecommendResult> lzyResponse, okhttp3.Call call) {
        // Cached data is used only when isTypeInit accepts this type. For any other type the cache
        // result is ignored, and neither restoreSelection nor handleGetDataSuccess runs.
        if (BaseXListViewActivity.isTypeInit(this.type)) {
            List<Recommend> list = lzyResponse.getData().getRecommendList();
            if (this.fragment.getParentFragment() instanceof ChoosePostFragment) {
                ((ChoosePostFragment) this.fragment.getParentFragment()).restoreSelection(list);
            }
            this.fragment.handleGetDataSuccess(this.type, lzyResponse.getData(), true);
        }
    }

    public void handleSuccess(LzyResponse<RecommendResult> lzyResponse, okhttp3.Call call, Response response) {
        // Unlike the cache path, a network success restores the selection and delivers data for
        // every type.
        List<Recommend> list = lzyResponse.getData().getRecommendList();
        if (this.fragment.getParentFragment() instanceof ChoosePostFragment) {
            ((ChoosePostFragment) this.fragment.getParentFragment()).restoreSelection(list);
        }
        this.fragment.handleGetDataSuccess(this.type, lzyResponse.getData(), false);
    }
}
