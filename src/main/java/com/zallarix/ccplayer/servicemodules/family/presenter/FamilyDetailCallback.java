/*
 * Passes family detail results from the data loader to the presenter's view. Cached and network
 * results are both cast to FamilyDetail and shown the same way. A failure sends the message and
 * the exception to the view's error handler.
 */
package com.zallarix.ccplayer.servicemodules.family.presenter;

import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.family.models.FamilyDetail;

class FamilyDetailCallback implements DataLoader.DataCallback {
    final FamilyDetailPresenter presenter;

    FamilyDetailCallback(FamilyDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGetCacheSuccess(Object data) {
        FamilyDetail result = (FamilyDetail) data;
        onFamilyLoaded(result);
    }

    @Override
    public void onGetDataSuccess(Object data, boolean fromNet) {
        FamilyDetail result = (FamilyDetail) data;
        // The fromNet flag is passed along but does not change what is displayed.
        onFamilyLoaded(result, fromNet);
    }

    public void onFamilyLoaded(FamilyDetail detailModel) {
        presenter.view.showFamilyDetail(detailModel);
    }

    public void onFamilyLoaded(FamilyDetail detailModel, boolean fromNet) {
        presenter.view.showFamilyDetail(detailModel);
    }

    @Override
    public void onGetDataFail(String msg, int code, Exception e) {
        presenter.view.onError(msg, e);
    }
}
