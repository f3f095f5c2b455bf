/*
 * Handles the result of a request that changes an item's membership in a collection for
 * DetailPresenter. Cached results are ignored. Success hides the processing dialog and broadcasts
 * a CollectionJoinEvent with the ids and state given at construction, so subscribers can update
 * without reading the response. Failure hides the dialog and shows the message.
 */
package com.zallarix.ccplayer.servicemodules.collections.presenters;

import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.collections.holders.CollectionJoinEvent;
import com.lzy.okcallback.SimpleResponse;

import org.greenrobot.eventbus.EventBus;

class CollectionJoinCallback implements DataLoader.DataCallback {
    final DetailPresenter page;
    final int collectionId;
    final int itemId;
    /**
     * Passed unchanged into the posted event; the response body is not read.
     */
    final int state;


    CollectionJoinCallback(DetailPresenter presenter, int collectionId, int itemId, int state) {
        this.page = presenter;
        this.collectionId = collectionId;
        this.itemId = itemId;
        this.state = state;
    }

    @Override
    public void onGetCacheSuccess(Object data) {
        handleCacheResult((SimpleResponse)data);

    }

    @Override
    public void onGetDataSuccess(Object data, boolean b) {
        handleDataResult((SimpleResponse)data, b);
    }

    public void handleCacheResult(SimpleResponse result) {

    }

    public void handleDataResult(SimpleResponse result, boolean isFromCache) {
        page.view.hideProcessingDialog();
        EventBus.getDefault().post(new CollectionJoinEvent(this.collectionId, this.itemId, this.state));
    }

    @Override
    public void onGetDataFail(String msg, int reason, Exception e) {
        page.view.hideProcessingDialog();
        page.view.showError(msg);
    }
}
