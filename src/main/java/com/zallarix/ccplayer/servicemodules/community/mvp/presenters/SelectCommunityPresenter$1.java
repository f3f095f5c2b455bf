package com.zallarix.ccplayer.servicemodules.community.mvp.presenters;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.community.models.CommunityList;

/**
 * Callback for a community-list load. loadType is passed through to the view so it can tell an
 * initial load from paging.
 */
class SelectCommunityPresenter$1 implements DataLoader.DataCallback<CommunityList> {
    final SelectCommunityPresenter presenter;
    final int loadType;
    
    SelectCommunityPresenter$1(SelectCommunityPresenter presenter,  int loadType) {
        this.presenter = presenter;
        this.loadType = loadType;
    }
    
    /**
     * Cached data is shown only on an initial load, so paging never pushes cached content into the
     * view. A cache hit always reports no further pages.
     */
    public void onGetCacheSuccess( CommunityList communityList) {
        if(BaseXListViewActivity.isTypeInit(loadType)){
            this.presenter.mView.onGetDataSuccess(communityList, false,loadType);
        }
    }
    
    public void onGetDataSuccess( CommunityList communityList, boolean hasMore) {
        this.presenter.mView.onGetDataSuccess(communityList, hasMore,loadType);
    
    }
    
    public void onGetDataFail(String msg, int errorCode, Exception e) {
        this.presenter.mView.onGetDataFail(msg, null, false);
    
    }
}
