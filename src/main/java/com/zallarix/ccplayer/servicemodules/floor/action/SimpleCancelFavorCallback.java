/*
 * Handles the reply to the cancel request that the three-argument FavorAction.toggleFavor sends.
 * Failure clears the floor's pending flag and shows the cancel-failed text. Success goes to the
 * onFavorResponse overload that takes the thread id from the floor's ext info, with no toast.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import com.zallarix.ccplayer.servicemodules.photowall.models.PwFCWrapper;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Call;
import okhttp3.Response;

class SimpleCancelFavorCallback extends ModelCallback<LzyResponse<PwFCWrapper>> {
    final FavorAction action;
    final int pcId;
    final ActionHost host;
    final Recommend floor;
    SimpleCancelFavorCallback(FavorAction action, int pcId, ActionHost host, Recommend floor) {
        this.action = action;
        this.pcId = pcId;
        this.host = host;
        this.floor = floor;
    }

    @Override
    public void onFailure(LzyResponse<PwFCWrapper> response, Call call, Response rawResponse, Exception e) {
        onCancelError((LzyResponse) response, call, rawResponse, e);
    }

    @Override
    public void onSuccess(LzyResponse<PwFCWrapper> response, Call call, Response rawResponse) {
        onCancelSuccess((LzyResponse) response, call, rawResponse);
    }

    public void onCancelError(LzyResponse<PwFCWrapper> response, Call call, Response rawResponse, Exception e) {
        // Only the fixed cancel-failed string is shown; the response and the exception are not
        // read.
        action.showFavorError(pcId, AppInfoUtil.getStringSafe(R.string.cancel_favor_fail));
    }

    public void onCancelSuccess(LzyResponse<PwFCWrapper> response, Call call, Response rawResponse) {
        // Passing false updates the floor and the page silently after a cancel.
        action.onFavorResponse(host, pcId, response, floor, false);
    }
}
