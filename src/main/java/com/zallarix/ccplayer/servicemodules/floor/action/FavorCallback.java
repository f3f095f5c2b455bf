/*
 * Handles the reply to the add-favor request that the tid overload of FavorAction.toggleFavor
 * sends. Failure clears the floor's pending flag and shows the fixed favor-failed text. Success
 * passes the reply to the tid overload of onFavorResponse, with the toast turned on.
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

class FavorCallback extends ModelCallback<LzyResponse<PwFCWrapper>> {
    final FavorAction action;
    final int pcId;
    final ActionHost host;
    final int tid;
    final Recommend floor;
    FavorCallback(FavorAction action, int pcId, ActionHost host, int tid, Recommend floor) {
        this.action = action;
        this.pcId = pcId;
        this.host = host;
        this.tid = tid;
        this.floor = floor;
    }

    @Override
    public void onFailure(LzyResponse<PwFCWrapper> response, Call call, Response rawResponse, Exception e) {
        onFavorError((LzyResponse) response, call, rawResponse, e);
    }

    @Override
    public void onSuccess(LzyResponse<PwFCWrapper> response, Call call, Response rawResponse) {
        onFavorSuccess((LzyResponse) response, call, rawResponse);
    }

    public void onFavorError(LzyResponse<PwFCWrapper> response, Call call, Response rawResponse, Exception e) {
        // The response and the exception are not read here; the message is always the same string
        // resource.
        action.showFavorError(pcId, AppInfoUtil.getStringSafe(R.string.favor_fail));
    }

    public void onFavorSuccess(LzyResponse<PwFCWrapper> response, Call call, Response rawResponse) {
        // Passing true shows the server's desc as a toast after the floor and the page are
        // updated.
        action.onFavorResponse(host, tid, pcId, response, floor, true);
    }
}
