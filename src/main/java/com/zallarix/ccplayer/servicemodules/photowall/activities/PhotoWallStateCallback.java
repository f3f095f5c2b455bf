/*
 * Handles the reply to a photo wall request made from PhotoWallActivity. Conversion goes through
 * parseResponse, which removes the wall from the local cache before parsing. onSuccess and
 * onFailure then forward to handleSuccess and handleFailure, which update the activity's view. The
 * wall id is fixed at construction and is used only for that cache deletion.
 */
package com.zallarix.ccplayer.servicemodules.photowall.activities;

import com.zallarix.ccplayer.servicemodules.cache.CacheHelper;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Response;
import okhttp3.Call;

import org.json.JSONException;

class PhotoWallStateCallback extends ModelCallback<LzyResponse<String>> {

    final PhotoWallActivity owner;
    final int wallId;

    PhotoWallStateCallback(PhotoWallActivity owner, int wallId) {
        this.owner = owner;
        this.wallId = wallId;
    }

    @Override
    public LzyResponse<String> convertSuccess(Response response) throws JSONException {
        return parseResponse(response);
    }

    @Override
    public void onFailure(LzyResponse<String> lzyResponse, Call call, Response response, Exception e) {
        handleFailure(lzyResponse, call, response, e);
    }

    @Override
    public void onSuccess(LzyResponse<String> lzyResponse, Call call, Response response) {
        handleSuccess(lzyResponse, call, response);
    }

    public void handleFailure(LzyResponse<String> lzyResponse, Call call, Response response, Exception e) {
        // The response data string is what the view shows as the error text.
        owner.view.showErrorMessage(lzyResponse.getData());
    }

    public void handleSuccess(LzyResponse<String> lzyResponse, Call call, Response response) {
        owner.view.onDeleteSuccess();
    }

    /**
     * Runs during conversion, before onSuccess. The cached wall is deleted only when response.isSuccessful()
     * holds, and b_2 then does the parsing.
     */
    public LzyResponse<String> parseResponse(Response response) throws JSONException {
        // OkHttp counts status codes 200 to 299 as successful. A 204 therefore removes the cached
        // wall, while a 404 leaves it. The check looks only at the HTTP status, not at the parsed
        // body.
        if (response.isSuccessful()) {
            CacheHelper.deletePhotoWall(wallId);
        }
        return super.convertSuccess(response);
    }
}
