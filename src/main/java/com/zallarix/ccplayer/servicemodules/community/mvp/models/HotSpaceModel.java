/*
 * Holds one HotSpace that every server or cache response is merged into through updateGames.
 * addGame and removeGame edit it locally, and getLocalData returns that same object. Cache and
 * server results reach a DataLoader.DataCallback through separate methods, and failures pass on a
 * description, code and exception.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Response;
import okhttp3.Call;

public class HotSpaceModel  {

    HotSpace mHotSpace = new HotSpace();

    public void getHotSpace(Object target, int loadType, int type,
                            final DataLoader.DataCallback<HotSpace> callback) {
        ApiRequests.fetchFlagged(target, loadType, 2, type,
                new ModelCallback<LzyResponse<HotSpace>>(){

            @Override
            public void onSuccess(LzyResponse<HotSpace> s, Call call, Response response) {
                mHotSpace.updateGames(s.getData());
                // The second argument is always false here, whereas MessageListModelImpl derives
                // it from whether the page was empty.
                callback.onGetDataSuccess(mHotSpace, false);
            }

            @Override
            public void onCacheSuccess(LzyResponse<HotSpace> s, Call call) {
                mHotSpace.updateGames(s.getData());
                callback.onGetCacheSuccess(mHotSpace);
            }

            @Override
            public void onFailure(LzyResponse<HotSpace> s, Call call, Response response, Exception e) {
                // s is not dereferenced directly; the description and code are read through
                // ApiRequests helpers.
                callback.onGetDataFail(ApiRequests.getResponseDesc(s), ApiRequests.getResponseCode(s), e);
            }
        });
    }

    /**
     * Local edits change the same object that callbacks received, so views holding it see the
     * change.
     */
    public void addGame(BaseGame game) {
        mHotSpace.addGame(game);
    }

    public void removeGame(BaseGame game) {
        mHotSpace.removeGame(game);
    }

    public HotSpace getLocalData() {
        return mHotSpace;
    }
}
