/*
 * Applies a reward page to a shared RewardCollection and reports to a CommentCallbacks.Listener:
 * onLoaded with a more-pages flag for network data, onStart2 for cached data and onError for
 * failures. The collection is updated before the flag is read, because the flag comes from the
 * order key that applyRewardList stores.
 */
package com.zallarix.ccplayer.servicemodules.organization.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.collections.callbacks.CommentCallbacks;
import com.zallarix.ccplayer.servicemodules.collections.models.RewardList;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ResponseCallback;

import okhttp3.Response;
import okhttp3.Call;

class RewardListCallback extends ResponseCallback<LzyResponse<RewardList>> {

    final RewardCollection rewardCollection;
    final CommentCallbacks.Listener callback;
    /**
     * Holds the load type that decides between refresh and append, not a page number.
     */
    final int page;

    RewardListCallback(RewardCollection collection, CommentCallbacks.Listener commentCallbacks, int loadType) {
        this.rewardCollection = collection;
        this.callback = commentCallbacks;
        this.page = loadType;
    }

    @Override
    public void onSuccess(LzyResponse<RewardList> response, Call call, Response rawResponse) {
        this.rewardCollection.applyRewardList(this.page, response.getData());
        // The flag is true when the stored order key is non-empty, meaning another page can be
        // fetched.
        this.callback.onLoaded(!TextUtils.isEmpty(this.rewardCollection.orderKey));
    }

    @Override
    public void onCacheSuccess(LzyResponse<RewardList> response, Call call) {
        this.rewardCollection.applyRewardList(this.page, response.getData());
        this.callback.onStart2();
    }

    @Override
    public void onFailure(LzyResponse<RewardList> response, Call call, Response rawResponse, Exception e) {
        // The collection is left unchanged on failure.
        callback.onError(ApiRequests.getResponseDesc(response), ApiRequests.getResponseCode(response), e);
    }
}
