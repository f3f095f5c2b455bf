/*
 * Fetches a single community's content list through ApiRequests and keeps the latest Community
 * object. It reports cached results, network results and failures to an optional view. getGame
 * reads the game from whichever Community was stored last. Until a response arrives, that is an
 * empty Community created with the model.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.community.models.Community;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.community.mvp.ICommunity;
import com.zallarix.ccplayer.servicemodules.community.mvp.presenters.IManagerPresenter;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Response;
import okhttp3.Call;

public class CommunityModelImpl implements ICommunity.ICommunityModel {

    /**
     * May be null; each callback checks it before use, so a model without a view still stores
     * results.
     */
    ICommunity.ICommunityView<Community, IManagerPresenter> mView;

    /**
     * Starts as an empty Community so getGame has an object to read before any response has
     * arrived.
     */
    Community mCommunity = new Community();

    public CommunityModelImpl(ICommunity.ICommunityView<Community, IManagerPresenter> view){
        mView = view;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void getCommunity(Object okTag, int gId, int type, int refreshType) {
        // The second interface argument is sent as the game id and the third as the type. The
        // other request values are the same on every call.
        ApiRequests.getCommunityList(okTag, type, gId, 0L, 20, refreshType, 1, null, new ModelCallback<LzyResponse<Community>>() {

            /**
             * 缓存读取成功回调
             */
            @Override
            public void onCacheSuccess(LzyResponse<Community> response, Call call) {
                // Cached and network data are handled in the same way: the stored Community is
                // replaced and the view is told with the flag false.
                mCommunity = response.getData();
                if (mView != null) {
                    mView.onGetDataSuccess(mCommunity, false);
                }
            }

            /**
             * 网络请求失败回调
             */
            @Override
            public void onFailure(LzyResponse<Community> response, Call call, Response resp, Exception e) {
                if(mView != null){
                    // On failure, the view gets the last stored Community and an empty description
                    // when there is no response.
                    mView.onGetDataFail(response != null ? response.getDesc() : "", mCommunity, false);
                }
            }

            /**
             * 网络请求成功回调
             */
            @Override
            public void onSuccess(LzyResponse<Community> response, Call call, Response okResponse) {
                mCommunity = response.getData();
                if(mView != null){
                    mView.onGetDataSuccess(mCommunity, false);
                }
            }
        });
    }

    @Override
    public Game getGame(){
        // Reads from the Community stored last, which changes after each cached or network
        // success.
        return mCommunity.getGame();
    }

}
