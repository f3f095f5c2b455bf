/*
 * Passes channel detail results from the data loader to the presenter's view. Cached and network
 * results both arrive as a ChannelDetailModel and are shown the same way. A failure shows the
 * error message.
 */
package com.zallarix.ccplayer.servicemodules.family.presenter;

import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.family.models.ChannelDetailModel;

class ChannelDetailCallback implements DataLoader.DataCallback {
    final ChannelDetailPresenter presenter;

    ChannelDetailCallback(ChannelDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGetCacheSuccess(Object data) {
        ChannelDetailModel result = (ChannelDetailModel) data;
        onChannelLoaded(result);
    }

    @Override
    public void onGetDataSuccess(Object data, boolean fromNet) {
        // The fromNet flag is passed along but has no effect on what is displayed.
        ChannelDetailModel result = (ChannelDetailModel) data;
        onChannelLoaded(result, fromNet);
    }

    public void onChannelLoaded(ChannelDetailModel detailModel) {
        presenter.view.showChannelDetail(detailModel);
    }

    public void onChannelLoaded(ChannelDetailModel detailModel, boolean fromNet) {
        presenter.view.showChannelDetail(detailModel);
    }

    @Override
    public void onGetDataFail(String msg, int code, Exception e) {
        // Only the message reaches the view; the code and the exception are dropped.
        presenter.view.showError(msg);
    }
}
