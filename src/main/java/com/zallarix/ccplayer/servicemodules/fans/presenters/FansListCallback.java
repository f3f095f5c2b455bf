/*
 * Adapts ListCallback results to FansPresenter. Cached loads count as a first page, so the empty
 * view is left alone. Network pages pass the empty flag on, and errors go to the view.
 */
package com.zallarix.ccplayer.servicemodules.fans.presenters;

import com.zallarix.ccplayer.base.CommonModelList;
import com.zallarix.ccplayer.servicemodules.fans.models.FansDataSource;
import com.zallarix.ccplayer.servicemodules.login.models.User;

class FansListCallback implements FansDataSource.ListCallback {
    final FansPresenter presenter;

    FansListCallback(FansPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoadedWithMore(CommonModelList<User> list, boolean emptyVisible) {
        presenter.onDataLoaded(list, false, emptyVisible);
    }

    @Override
    public void onLoaded(CommonModelList<User> data) {
        presenter.onDataLoaded(data, true, false);
    }

    @Override
    public void onError(int errorCode, String errorMessage, Exception exception) {
        // Reads the presenter's package-private view field directly.
        presenter.view.showError(errorMessage, exception);
    }
}
