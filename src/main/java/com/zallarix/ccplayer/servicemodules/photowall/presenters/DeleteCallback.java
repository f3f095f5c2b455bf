/*
 * Handles the reply to the delete request sent by DeleteConfirmListener. Conversion goes through
 * parseResponse, which removes the wall from the local cache before parsing. On success the
 * presenter's selected wall is taken out of the model list and the fragment is told. On failure
 * the response data is shown as an error. Everything is reached through the chain confirm
 * listener, item listener, presenter.
 */
package com.zallarix.ccplayer.servicemodules.photowall.presenters;

import com.zallarix.ccplayer.servicemodules.cache.CacheHelper;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Response;
import okhttp3.Call;

import org.json.JSONException;

class DeleteCallback extends ModelCallback<LzyResponse<String>> {

    final int wallId;
    /**
     * Used only to reach the presenter through parent.parent.presenter.
     */
    final DeleteConfirmListener parent;

    DeleteCallback(DeleteConfirmListener parent, int wallId) {
        this.parent = parent;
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
        parent.parent.presenter.fragment.showErrorMessage(lzyResponse.getData());
    }

    public void  handleSuccess(LzyResponse<String> lzyResponse, Call call, Response response) {
        // Uses selectedWall as it is when the reply arrives, not the wallId captured here. The
        // model list is updated before onDeleteSuccess runs.
        parent.parent.presenter.saveWall(parent.parent.presenter.selectedWall);
        parent.parent.presenter.fragment.onDeleteSuccess();

    }

    /**
     * Runs before onSuccess. The cache entry is dropped only when response.isSuccessful() holds, and b_2 then
     * does the parsing.
     */
    public LzyResponse<String> parseResponse(Response response) throws JSONException {
        // A status from 200 to 299 clears the cache entry for wallId, and any other status keeps
        // it, whatever the body says.
        if (response.isSuccessful()) {
            CacheHelper.deletePhotoWall(wallId);
        }
        return super.convertSuccess(response);
    }

}
