/*
 * Loads the users who favored one photo wall and hands the outcome back to
 * PhotoWallFavorsActivity. The overridden success and failure hooks forward to handleSuccess and
 * handleFailure, which call into the activity, and the wall id given at construction comes back
 * unchanged with the result.
 */
package com.zallarix.ccplayer.servicemodules.photowall.activities;

import com.zallarix.ccplayer.servicemodules.photowall.models.PwFCWrapper;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Response;
import okhttp3.Call;

class PhotoWallFavorsCallback extends ModelCallback<LzyResponse<PwFCWrapper>> {

    final PhotoWallFavorsActivity activity;
    /**
     * Passed back with the user list so the activity can tell which wall the users belong to.
     */
    final int wallId;

    PhotoWallFavorsCallback(PhotoWallFavorsActivity activity, int wallId) {
        this.activity = activity;
        this.wallId = wallId;
    }

    @Override
    public void onFailure(LzyResponse<PwFCWrapper> lzyResponse, Call call, Response response,
                          Exception e) {
        handleFailure(lzyResponse, call, response, e);
    }

    @Override
    public void onSuccess(LzyResponse<PwFCWrapper> lzyResponse, Call call, Response response) {
        handleSuccess(lzyResponse, call, response);
    }

    public void handleFailure(LzyResponse<PwFCWrapper> lzyResponse, Call call, Response response,
                              Exception e) {
        // Only the exception reaches the activity; the response and the call are not used.
        activity.onLoadFavorsFailed(e);
    }

    public void handleSuccess(LzyResponse<PwFCWrapper> lzyResponse, Call call, Response response) {
        activity.onFavorsLoaded(wallId, lzyResponse.getData().getPwFavorsUsers());
    }
}
