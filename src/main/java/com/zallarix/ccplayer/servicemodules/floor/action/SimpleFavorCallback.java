/*
 * Handles the reply to the add-favor request that the three-argument FavorAction.toggleFavor
 * sends. Failure clears the pending flag and shows the favor-failed text. Success goes to the
 * onFavorResponse overload that reads the thread id from the floor, with the toast turned on.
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

class SimpleFavorCallback extends ModelCallback<LzyResponse<PwFCWrapper>> {
    final FavorAction action;
    final int pcId;
    final ActionHost host;
    final Recommend floor;
    SimpleFavorCallback(FavorAction action, int pcId, ActionHost host, Recommend floor) {
        this.action = action;
        this.pcId = pcId;
        this.host = host;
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
        // The failure details are not read; the fixed favor-failed string is shown.
        action.showFavorError(pcId, AppInfoUtil.getStringSafe(R.string.favor_fail));
    }

    public void onFavorSuccess(LzyResponse<PwFCWrapper> response, Call call, Response rawResponse) {
        // Passing true shows the server's desc after the floor is updated.
        action.onFavorResponse(host, pcId, response, floor, true);
    }
}
