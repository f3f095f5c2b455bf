/*
 * Serves requestRewardList and requestRankList. It applies each response to a shared
 * RewardCollection and then reports to an OrganizationContract.DataCallback: onGetDataSuccess with
 * a more-pages flag, onGetCacheSuccess for cached data, or onGetDataFail. The collection is
 * updated before the flag is read, because the flag comes from the stored order key.
 */
package com.zallarix.ccplayer.servicemodules.organization.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.collections.models.RewardList;
import com.zallarix.ccplayer.servicemodules.organization.contracts.OrganizationContract;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ResponseCallback;

import okhttp3.Response;
import okhttp3.Call;

class RewardPageCallback extends ResponseCallback<LzyResponse<RewardList>> {

    final RewardCollection rewardCollection;
    final OrganizationContract.DataCallback callback;
    /**
     * Holds the load type that decides between refresh and append, not a page number.
     */
    final int page;

    RewardPageCallback(RewardCollection collection, OrganizationContract.DataCallback commentCallbacks, int loadType) {
        this.rewardCollection = collection;
        this.callback = commentCallbacks;
        this.page = loadType;
    }

    @Override
    public void onSuccess(LzyResponse<RewardList> response, Call call, Response rawResponse) {
        this.rewardCollection.applyRewardList(this.page, response.getData());
        // A non-empty order key means another page can be requested; a null body keeps the earlier
        // key.
        this.callback.onGetDataSuccess(!TextUtils.isEmpty(this.rewardCollection.orderKey));
    }

    @Override
    public void onCacheSuccess(LzyResponse<RewardList> response, Call call) {
        this.rewardCollection.applyRewardList(this.page, response.getData());
        this.callback.onGetCacheSuccess();
    }

    @Override
    public void onFailure(LzyResponse<RewardList> response, Call call, Response rawResponse, Exception e) {
        // A failure only forwards the response's description, its code and the exception.
        callback.onGetDataFail(ApiRequests.getResponseDesc(response), ApiRequests.getResponseCode(response), e);
    }
}
