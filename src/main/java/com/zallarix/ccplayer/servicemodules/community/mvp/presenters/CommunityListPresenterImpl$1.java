package com.zallarix.ccplayer.servicemodules.community.mvp.presenters;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBNoFollowGame;
import com.zallarix.ccplayer.servicemodules.community.models.Game;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Callback for one game-list load. loadType is kept so the success path can tell an initial load
 * from later pages.
 */
class CommunityListPresenterImpl$1 implements DataLoader.DataCallback<ArrayList<Game>> {
    final CommunityListPresenterImpl presenter;
    final int loadType;
    
    CommunityListPresenterImpl$1(CommunityListPresenterImpl presenter,  int loadType) {
        this.presenter = presenter;
        this.loadType = loadType;
    }
    
    /**
     * A cache hit leaves isRequesting set and always reports no further pages. Only the network
     * result or a failure clears the flag.
     */
    public void onGetCacheSuccess( ArrayList<Game> games) {
        this.presenter.mView.onGetDataSuccess(games, false);
    }
    
    public void onGetDataSuccess( ArrayList<Game> games, boolean hasMore) {
        this.presenter.isRequesting = false;
        this.presenter.mView.onGetDataSuccess(games, hasMore);
        // Only an empty initial load of the user's own list posts EBNoFollowGame. An empty later
        // page or another list posts nothing.
        if (this.presenter.isMine() && BaseXListViewActivity.isTypeInit(this.loadType) && games.isEmpty()) {
            EventBus.getDefault().post(new EBNoFollowGame());
        }
    
    }
    
    public void onGetDataFail(String msg, int errorCode, Exception e) {
        this.presenter.isRequesting = false;
        this.presenter.mView.onGetDataFail(msg, null, false, e);
    
    }
}
