/*
 * Loads the community home data (communities, category tabs and a user recommendation) through
 * ApiRequests. It copies each result into one reused CommunityInfo and hands that object to
 * ICallBack. Cached data is applied only on an initial load. A network result always replaces the
 * held lists.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Response;
import okhttp3.Call;

public class CommunityHomeModelImpl implements ICommunityHomeModel{
    /**
     * A single instance is reused across calls and callbacks, so anyone holding the object passed
     * to the callback will see it change on the next load.
     */
    CommunityInfo mData = new CommunityInfo();

    @Override
    public void getData(Object okTag, final int loadType, final ICommunityHomeModel.ICallBack callBack) {
        ApiRequests.fetchCommunityInfo(okTag, loadType, new ModelCallback<LzyResponse<CommunityInfo>>() {
            /**
             * 网络请求失败回调
             */
            @Override
            public void onFailure(LzyResponse<CommunityInfo> response, Call call, Response resp, Exception e) {
                // Failures forward the API description and code from the response, along with the
                // exception.
                callBack.onFail(ApiRequests.getResponseDesc(response), ApiRequests.getResponseCode(response), e);
            }

            /**
             * 缓存读取成功回调
             */
            @Override
            public void onCacheSuccess(LzyResponse<CommunityInfo> response, Call call) {
                // A cached response is applied only for an initial load, so it never overwrites
                // data during a refresh or paging.
                if(BaseXListViewActivity.isTypeInit(loadType)){
                    // The lists are cleared before adding, so each response replaces the old
                    // contents rather than appending to them.
                    mData.getCategories().clear();
                    mData.getCommunities().clear();
                    mData.addGames(response.getData().getCommunities());
                    mData.addCategories(response.getData().getCategories());
                    mData.setUserRecommend(response.getData().getUserRecommend());
                    callBack.onCacheSuccess(mData);
                }
            }

            /**
             * 网络请求成功回调
             */
            @Override
            public void onSuccess(LzyResponse<CommunityInfo> response, Call call, Response okResponse) {
                mData.getCategories().clear();
                mData.getCommunities().clear();
                mData.addGames(response.getData().getCommunities());
                mData.addCategories(response.getData().getCategories());
                mData.setUserRecommend(response.getData().getUserRecommend());
                // A network result is applied whatever the load type and always replaces the held
                // data.
                callBack.onSuccess(mData, false);
            }
        });
    }

}
