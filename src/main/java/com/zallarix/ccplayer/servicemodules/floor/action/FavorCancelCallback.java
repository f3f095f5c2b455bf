/*
 * Handles the reply to the cancel request that the tid overload of FavorAction.toggleFavor sends
 * when the floor is already favored. Failure clears the pending flag and shows the cancel-failed
 * text. Success goes through the tid overload of onFavorResponse without a toast.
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

class FavorCancelCallback extends ModelCallback<LzyResponse<PwFCWrapper>> {
    final FavorAction action;
    final int pcId;
    final ActionHost host;
    final int tid;
    final Recommend floor;
    FavorCancelCallback(FavorAction action, int pcId, ActionHost host, int tid, Recommend floor) {
        this.action = action;
        this.pcId = pcId;
        this.host = host;
        this.tid = tid;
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
        // The failure details are not read; only the fixed cancel-failed string is shown.
        action.showFavorError(pcId, AppInfoUtil.getStringSafe(R.string.cancel_favor_fail));
    }

    public void onCancelSuccess(LzyResponse<PwFCWrapper> response, Call call, Response rawResponse) {
        // Passing false makes a successful cancel update the floor, the page and the event bus
        // without a toast.
        action.onFavorResponse(host, tid, pcId, response, floor, false);
    }
}
