/*
 * Receives the server copy of the wall requested by PhotoDetailView.fetchWallDetail. Success
 * passes the parsed PhotoWall to onWallLoaded, which replaces the local comments and favors and
 * rebinds. Failure calls onWallFailed, which only stops the refresh indicators.
 */
package com.zallarix.ccplayer.servicemodules.photowall.customviews;

import com.zallarix.ccplayer.servicemodules.photowall.models.PhotoWall;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Response;

class FetchWallCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<PhotoWall>> {

    final PhotoDetailView view;

    FetchWallCallback(PhotoDetailView view)
    {
        this.view = view;
    }

    @Override
    public void onFailure(LzyResponse<PhotoWall> object, okhttp3.Call call, Response response, Exception exception) {
        onWallFailure(object, call, response, exception);
    }

    @Override
    public void onSuccess(LzyResponse<PhotoWall> object, okhttp3.Call call, Response response) {
        onWallSuccess(object, call, response);
    }

    public void onWallFailure(LzyResponse<PhotoWall> object, okhttp3.Call call, Response response, Exception exception) {
        view.onWallFailed();
    }

    public void onWallSuccess(LzyResponse<PhotoWall> object, okhttp3.Call call, Response response) {
        // The data is passed on without a check, and onWallLoaded reads its comment list, so it
        // must be non-null here.
        PhotoWall newWall = object.getData();
        view.onWallLoaded(newWall);
    }
}
