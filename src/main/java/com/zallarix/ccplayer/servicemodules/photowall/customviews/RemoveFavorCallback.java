/*
 * Handles the server reply to removing a like that PhotoDetailView.unlikePhoto has already applied
 * to the model and view. On a successful HTTP status, the conversion step deletes the stored
 * PwFavorDao record matching the favor's post id and user id. A failure toasts the reply's
 * description, and success does nothing further.
 */
package com.zallarix.ccplayer.servicemodules.photowall.customviews;

import com.zallarix.ccplayer.servicemodules.db.PwFavorDao;
import com.zallarix.ccplayer.servicemodules.photowall.models.PwFCWrapper;
import com.zallarix.ccplayer.servicemodules.photowall.models.PwFavor;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Response;

import org.json.JSONException;

class RemoveFavorCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<PwFCWrapper>> {

    final PhotoDetailView owner;
    /**
     * The favor removed by unlikePhoto, with its pid set there so the delete below can match it.
     */
    final PwFavor favor;

    RemoveFavorCallback(PhotoDetailView owner, PwFavor favor)
    {
        this.owner = owner;
        this.favor = favor;
    }

    @Override
    public LzyResponse<PwFCWrapper> convertSuccess(Response response) throws JSONException {
        return convertUnfavor(response);
    }

    @Override
    public void onFailure(LzyResponse<PwFCWrapper> object, okhttp3.Call call, Response response, Exception exception) {
        onUnfavorFailure(object, call, response, exception);
    }

    @Override
    public void onSuccess(LzyResponse<PwFCWrapper> object, okhttp3.Call call, Response response) {
        onUnfavorSuccess(object, call, response);
    }

    public void onUnfavorFailure(LzyResponse<PwFCWrapper> object, okhttp3.Call call, Response response, Exception exception) {
        // When no parsed reply is available, an empty string is toasted.
        ToastUtil.show(owner.getContext(), object != null ? object.getDesc() : "");
    }

    public void onUnfavorSuccess(LzyResponse<PwFCWrapper> object, okhttp3.Call call, Response response) {

    }

    public LzyResponse<PwFCWrapper> convertUnfavor(Response response) throws JSONException {
        // The local record is deleted before super.convertSuccess parses the body, so the delete
        // stands even if parsing then throws.
        if (response.isSuccessful()) {
            PwFavorDao.deleteFavor(favor.getPid(), favor.getUid());
        }
        return super.convertSuccess(response);
    }
}
