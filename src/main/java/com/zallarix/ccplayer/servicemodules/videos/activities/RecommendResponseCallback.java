package com.zallarix.ccplayer.servicemodules.videos.activities;

import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;
import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.recommend.model.RecommendResult;
import com.zallarix.widget.util.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The videos recommended after the launching one; they follow it in the pager.
 */
class RecommendResponseCallback extends ModelCallback<LzyResponse<RecommendResult>> {

    final VideoPagerActivity activity;

    RecommendResponseCallback(VideoPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LzyResponse<RecommendResult> response, Call call, Response rawResponse) {
        if (response != null && response.getData() != null && response.getData().getRecommendList() != null) {
            activity.updateRecommendations(response.getData().getRecommendList());
        }
    }

    @Override
    public void onFailure(LzyResponse<RecommendResult> response, Call call, Response rawResponse, Exception e) {
        // The pager keeps the launching video alone and says why.
        ToastUtil.show(activity, ApiRequests.getResponseDesc(response));
    }
}
