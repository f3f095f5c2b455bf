/*
 * Receives DataLoader results for the red-envelope record list and forwards them to the
 * presenter's view. The cache callback only fills in the header text, full results update the
 * record list together with the isCache flag, and failures show the error message.
 */
package com.zallarix.ccplayer.servicemodules.redenvelopes.presenter;

import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.RedEnvelopesRecordList;

class RedEnvelopesRecordCallback implements DataLoader.DataCallback {
    final RedEnvelopesRecordPresenter presenter;

    RedEnvelopesRecordCallback(RedEnvelopesRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGetCacheSuccess(Object data) {
        // Data is cast without a check, so the loader must deliver a RedEnvelopesRecordList or
        // this throws ClassCastException.
        handleCache((RedEnvelopesRecordList) data);
    }

    @Override
    public void onGetDataSuccess(Object data, boolean isCache) {
        handleData((RedEnvelopesRecordList) data, isCache);
    }

    @Override
    public void onGetDataFail(String msg, int stateCode, Exception exception) {
        presenter.view.showError(msg);
    }

    public void handleCache(RedEnvelopesRecordList data) {
        // Cached data sets only the header text here; cached records reach the list through
        // onGetDataSuccess with isCache true.
        presenter.view.showHeadText(data.getInfo());
    }

    public void handleData(RedEnvelopesRecordList data, boolean isCache) {
        presenter.view.showRecords(data.getInfo(), isCache);
    }


}
