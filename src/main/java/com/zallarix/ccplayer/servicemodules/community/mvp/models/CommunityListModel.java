/*
 * Keeps a paged list of communities for one category type and updates it in place. getData fetches
 * a page through ApiRequests. It replaces the list on an initial cached load or on a refresh,
 * appends on other network loads, and passes the same list to DataLoader callbacks. The remaining
 * methods change that list locally when a community is added, removed, followed or edited, so the
 * UI can stay in sync without refetching.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.Call;

public class CommunityListModel {

    /**
     * Public and returned directly by getLocalData and the callbacks, so every holder shares and
     * sees the same list.
     */
    public ArrayList<Game> mCommunities = new ArrayList<>();

    /**
     * The adapter argument is passed to the request as its tag; type selects the category.
     */
    public void getData(Object adapter, final int loadType, int type, final DataLoader.DataCallback<ArrayList<Game>> callback) {
        ApiRequests.fetchCommunityInfoByType(adapter, loadType, type, new ModelCallback<LzyResponse<CommunityInfo>>() {

            @Override
            public void onCacheSuccess(LzyResponse<CommunityInfo> response, Call call) {
                // Cached data is used only on an initial load, where it replaces the list.
                if(BaseXListViewActivity.isTypeInit(loadType)){
                    mCommunities.clear();
                    mCommunities.addAll(response.getData().getCommunities());
                    callback.onGetCacheSuccess(mCommunities);
                }
            }

            /**
             * 网络请求失败回调
             */
            @Override
            public void onFailure(LzyResponse<CommunityInfo> response, Call call, Response okResponse, Exception e) {
                callback.onGetDataFail(ApiRequests.getResponseDesc(response), ApiRequests.getResponseCode(response), e);
            }

            @Override
            public void onSuccess(LzyResponse<CommunityInfo> response, Call call, Response okResponse) {
                // A refresh starts over, while any other load type appends the page to what is
                // already held.
                if(BaseXListViewActivity.isTypeRefresh(loadType)){
                    mCommunities.clear();
                }
                List<Game> communites = response.getData().getCommunities();
                mCommunities.addAll(communites);
                // The flag passed with the list is true when the page had items: an empty page
                // yields false, and a page of 20 yields true.
                callback.onGetDataSuccess(mCommunities, !communites.isEmpty());
            }
        });
    }

    public void addGame(Game game) {
        // Duplicate checks rely on Game's equals, not on comparing gId.
        if(!mCommunities.contains(game)){
            mCommunities.add(game);
        }
    }

    public void update(Game addCommunity) {
        // Every entry with the matching gId gets the follow flag, and no other fields change.
        for (int i = 0; i < mCommunities.size(); i++) {
            if(mCommunities.get(i).getGId() == addCommunity.getGId()){
                mCommunities.get(i).setHasFollow(addCommunity.getHasFollow());
            }
        }
    }

    public void removeGame(Game game) {
        // Removes the first entry equal to game, if there is one.
        mCommunities.remove(game);
    }

    public ArrayList<Game> getLocalData() {
        return mCommunities;
    }

    public void updateGameInfo(Game currentGame) {
        // Stops at the first entry with a matching gId and copies across its name, intro and, if
        // changed, its icon.
        for (int i = 0; i < mCommunities.size(); i++) {
            Game game = mCommunities.get(i);
            if(game.getGId() == currentGame.getGId()){
                game.setGName(currentGame.getGName());
                game.setGIntro(currentGame.getGIntro());
                if(!TextUtils.equals(game.getGIcon(), currentGame.getGIcon())){
                    game.setGIcon(currentGame.getGIcon());
                }
                break;
            }
        }
    }

}
