/*
 * Fetches the community list for the current account, sending the order key of the last list
 * received. Each cache or server response replaces mCommunityList outright, so the next call sends
 * that response's order key.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.community.models.CommunityList;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Response;
import okhttp3.Call;

public class SelectCommunityListModel {

    /**
     * Starts as an empty list that supplies the first order key, then is swapped for each response
     * object.
     */
    CommunityList mCommunityList = new CommunityList();

    public void getCommunityList(Object target, int loadType,
                                 final DataLoader.DataCallback<CommunityList> callback) {

        // Read before the request, so a cache hit that replaces mCommunityList does not change the
        // key already sent.
        String orderKey = mCommunityList.getOrderKey();
        ApiRequests.fetchCommunityList(target, AppContext.getInstance().getAccountUid(), orderKey, new ModelCallback<LzyResponse<CommunityList>>() {

                    @Override
                    public void onCacheSuccess(LzyResponse<CommunityList> s, Call call) {
                        mCommunityList = s.getData();
                        callback.onGetCacheSuccess(mCommunityList);
                    }

                    @Override
                    public void onSuccess(LzyResponse<CommunityList> s, Call call, Response response) {
                        mCommunityList = s.getData();
                        // Always reports true as the second argument, unlike HotSpaceModel, which
                        // always passes false.
                        callback.onGetDataSuccess(mCommunityList, true);
                    }

                    @Override
                    public void onFailure(LzyResponse<CommunityList> s, Call call, Response response, Exception e) {
                        callback.onGetDataFail(ApiRequests.getResponseDesc(s), ApiRequests.getResponseCode(s), e);
                    }
                });
    }
}
