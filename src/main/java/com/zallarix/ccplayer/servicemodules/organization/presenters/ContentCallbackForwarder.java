/*
 * Relays the three outcomes of the reward submission started by submitReward to the presenter's
 * listener unchanged. That field is set only by the fragment constructor.
 */
package com.zallarix.ccplayer.servicemodules.organization.presenters;

import com.zallarix.ccplayer.servicemodules.organization.contracts.OrganizationContract;

class ContentCallbackForwarder implements OrganizationContract.DataCallback {

    final RewardPresenter presenter;

    ContentCallbackForwarder(RewardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGetDataFail(String msg, int errCode, Exception e) {
        presenter.listener.onGetDataFail(msg, errCode, e);
    }

    @Override
    public void onGetCacheSuccess() {
        presenter.listener.onGetCacheSuccess();
    }

    @Override
    public void onGetDataSuccess(boolean hasMore) {
        presenter.listener.onGetDataSuccess(hasMore);
    }
}
