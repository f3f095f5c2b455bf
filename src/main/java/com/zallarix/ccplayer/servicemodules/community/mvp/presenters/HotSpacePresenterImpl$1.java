package com.zallarix.ccplayer.servicemodules.community.mvp.presenters;

import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.community.mvp.models.HotSpace;

/**
 * Callback for a hot-space load, forwarding results to the presenter's view.
 */
class HotSpacePresenterImpl$1 implements DataLoader.DataCallback<HotSpace> {
    final HotSpacePresenterImpl presenter;
    
    HotSpacePresenterImpl$1(HotSpacePresenterImpl presenter) {
        this.presenter = presenter;
    }
    
    /**
     * Cache hits leave isRequesting set; only the network success or failure below clears it.
     */
    public void onGetCacheSuccess(HotSpace hotSpace) {
        this.presenter.mView.onGetDataSuccess(hotSpace, false);
    }
    
    public void onGetDataSuccess(HotSpace hotSpace, boolean hasMore) {
        this.presenter.isRequesting = false;
        this.presenter.mView.onGetDataSuccess(hotSpace, hasMore);
    
    }
    
    public void onGetDataFail(String msg, int errorCode, Exception e) {
        this.presenter.isRequesting = false;
        this.presenter.mView.onGetDataFail(msg, null, false);
    
    }
}
