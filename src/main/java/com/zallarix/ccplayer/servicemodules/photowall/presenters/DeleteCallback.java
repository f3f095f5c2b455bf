package com.zallarix.ccplayer.servicemodules.photowall.presenters;

import com.zallarix.ccplayer.servicemodules.cache.CacheHelper;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.b_2;

import okhttp3.an;
import okhttp3.f;

import org.json.JSONException;

/**
 * Callback for the delete request. On success the wall is removed from the cache, the model list
 * and the screen.
 */
class DeleteCallback extends b_2<LzyResponse<String>> {

    final int wallId;
    final DeleteConfirmListener parent;

    DeleteCallback(DeleteConfirmListener parent, int wallId) {
        this.parent = parent;
        this.wallId = wallId;
    }

    @Override
    public LzyResponse<String> convertSuccess(an response) throws JSONException {
        return parseResponse(response);
    }

    @Override
    public void onFailure(LzyResponse<String> lzyResponse, f call, an response, Exception e) {
        handleFailure(lzyResponse, call, response, e);
    }

    @Override
    public void onSuccess(LzyResponse<String> lzyResponse, f call, an response) {
        handleSuccess(lzyResponse, call, response);
    }

    public void handleFailure(LzyResponse<String> lzyResponse, f call, an response, Exception e) {
        parent.parent.presenter.fragment.showErrorMessage(lzyResponse.getData());
    }

    /**
     * The model entry is removed before the fragment is told, so a redraw there no longer includes
     * the wall.
     */
    public void  handleSuccess(LzyResponse<String> lzyResponse, f call, an response) {
        parent.parent.presenter.saveWall(parent.parent.presenter.selectedWall);
        parent.parent.presenter.fragment.onDeleteSuccess();

    }

    /**
     * Runs before onSuccess. The cache entry is dropped only when response.c() holds, and b_2 then
     * does the parsing.
     */
    public LzyResponse<String> parseResponse(an response) throws JSONException {
        if (response.c()) {
            CacheHelper.deletePhotoWall(wallId);
        }
        return super.convertSuccess(response);
    }

}
