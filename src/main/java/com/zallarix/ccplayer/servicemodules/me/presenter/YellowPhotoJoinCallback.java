/*
 * Handles the reply to the photo-list request made when a photo set is opened. The processing
 * dialog opened by openPhotoSet is closed on both success and failure. On success the list is
 * shown together with the id of the set it was requested for.
 */
package com.zallarix.ccplayer.servicemodules.me.presenter;

import com.zallarix.ccplayer.servicemodules.photowall.models.PhotoList;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Call;
import okhttp3.Response;

class YellowPhotoJoinCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<PhotoList>> {
    final YellowPhotoPresenter presenter;
    /**
     * Kept so the view can tie the returned list to the opened set, since the response is not read
     * for an id.
     */
    final int photoSetId;

    YellowPhotoJoinCallback(YellowPhotoPresenter presenter, int photoSetId) {
        this.presenter = presenter;
        this.photoSetId = photoSetId;
    }

    @Override
    public void onFailure(LzyResponse<PhotoList> response, Call call, Response netResponse, Exception exception) {
        onRequestFailed((LzyResponse) response, call, netResponse, exception);
    }

    @Override
    public void onSuccess(LzyResponse<PhotoList> response, Call call, Response netResponse) {
        onPhotosLoaded((LzyResponse) response, call, netResponse);
    }

    public void onRequestFailed(LzyResponse<PhotoList> response, Call call, Response netResponse, Exception exception) {
        // No message is shown on failure; the dialog is just closed.
        presenter.view.hideProcessingDialog();
    }

    public void onPhotosLoaded(LzyResponse<PhotoList> response, Call call, Response netResponse) {
        this.presenter.view.hideProcessingDialog();
        this.presenter.view.showPhotoList(photoSetId, response.getData());
    }
}
