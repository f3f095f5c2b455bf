/*
 * Handles the server reply to adding a like on a photo wall post. The conversion step runs before
 * onSuccess or onFailure. When the HTTP status is successful, it writes the server-issued id into
 * the PwFavor that PhotoDetailView.likePhoto created and sets its state to 1. The outcome
 * callbacks only forward to public hooks, and those hooks only show a toast with the reply's
 * description.
 */
package com.zallarix.ccplayer.servicemodules.photowall.customviews;

import com.zallarix.ccplayer.servicemodules.community.GameStrategyDetailPresenter;
import com.zallarix.ccplayer.servicemodules.photowall.models.PwFCWrapper;
import com.zallarix.ccplayer.servicemodules.photowall.models.PwFavor;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Response;

import org.json.JSONException;

class AddFavorCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<PwFCWrapper>> {

    /**
     * Its context is used for the failure toast.
     */
    final PhotoDetailView owner;
    /**
     * The favor passed to putPwFC by likePhoto, still carrying its temporary negative id until
     * convertFavor replaces it.
     */
    final PwFavor favor;

    AddFavorCallback(PhotoDetailView owner, PwFavor favor)
    {
        this.owner = owner;
        this.favor = favor;
    }

    @Override
    public LzyResponse<PwFCWrapper> convertSuccess(Response response) throws JSONException {
        return convertFavor(response);
    }

    @Override
    public void onFailure(LzyResponse<PwFCWrapper> object, okhttp3.Call call, Response response, Exception exception) {
        onFavorFailure(object, call, response, exception);
    }

    @Override
    public void onSuccess(LzyResponse<PwFCWrapper> object, okhttp3.Call call, Response response) {
        onFavorSuccess(object, call, response);
    }

    public void onFavorFailure(LzyResponse<PwFCWrapper> object, okhttp3.Call call, Response response, Exception exception) {
        // When no parsed reply is available, an empty string is toasted.
        ToastUtil.show(owner.getContext(), object != null ? object.getDesc() : "");
    }

    public void onFavorSuccess(LzyResponse<PwFCWrapper> object, okhttp3.Call call, Response response) {
        GameStrategyDetailPresenter.showToast(object.getDesc());
    }

    public LzyResponse<PwFCWrapper> convertFavor(Response response) throws JSONException {
        // The body is parsed by the base class first. The favor changes only on a 2xx status, and
        // that branch expects result.getData() to be present.
        LzyResponse<PwFCWrapper> result = super.convertSuccess(response);
        if (response.isSuccessful()) {
            favor.setId(result.getData().getId());
            favor.setState(1);
        }
        return result;
    }
}
