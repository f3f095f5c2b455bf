/*
 * Adapts DataLoader results for ScoreRecordPresenter. It casts the untyped data to
 * TransactionRecordModelList and forwards cached data, page data with its content flag, and
 * failures to the presenter's view.
 */
package com.zallarix.ccplayer.servicemodules.me.presenter;

import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.me.models.TransactionRecordModelList;

class ScoreRecordCallback implements DataLoader.DataCallback {
    final ScoreRecordPresenter presenter;

    ScoreRecordCallback(ScoreRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGetCacheSuccess(Object data) {
        // The cast throws ClassCastException if the loader delivers any other type.
        onRecords((TransactionRecordModelList) data);
    }

    @Override
    public void onGetDataSuccess(Object data, boolean hasContent) {
        onRecordsPage((TransactionRecordModelList) data, hasContent);
    }

    public void onRecords(TransactionRecordModelList data) {
        presenter.view.onRecordsLoaded(data);
    }

    public void onRecordsPage(TransactionRecordModelList data, boolean hasContent) {
        // The content flag comes from the loader and is passed through untouched.
        presenter.view.onRecordsPage(data, hasContent);
    }

    @Override
    public void onGetDataFail(String msg, int code, Exception e) {
        presenter.view.onRecordsFailed(msg, code, e);
    }
}
