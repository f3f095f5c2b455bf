/*
 * Handles a comment request for DetailPresenter: cached results are ignored, network data is shown
 * through showComment, and a failure shows the error message. The field named view holds the
 * presenter, so view.view is the presenter's view.
 */
package com.zallarix.ccplayer.servicemodules.collections.presenters;

import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.collections.models.CommentModel;

class CommentCallback2 implements DataLoader.DataCallback {
    final DetailPresenter view;

    CommentCallback2(DetailPresenter view) {
        this.view = view;
    }

    @Override
    public void onGetCacheSuccess(Object data) {
        handleCacheResult((CommentModel)data);

    }

    @Override
    public void onGetDataSuccess(Object data, boolean b) {
        handleDataResult((CommentModel)data, b);
    }

    /**
     * Doing nothing here leaves the processing dialog up until the network result or failure
     * arrives.
     */
    public void handleCacheResult(CommentModel result) {

    }

    /**
     * Both success and failure hide the processing dialog.
     */
    public void handleDataResult(CommentModel result, boolean isFromCache) {

        view.view.hideProcessingDialog();
        view.view.showComment(result);

    }

    @Override
    public void onGetDataFail(String msg, int reason, Exception e) {
        view.view.hideProcessingDialog();
        view.view.showError(msg);
    }
}
