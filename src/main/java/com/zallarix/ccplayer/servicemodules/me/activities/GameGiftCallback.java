/*
 * Receives the result of the game gift request for GameGiftDetailsActivity: success passes the
 * gift data to the activity, failure passes a message text, and a cached response is shown only
 * during the first load.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import com.zallarix.ccplayer.servicemodules.me.models.GameGift;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class GameGiftCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<GameGift>> {
    final GameGiftDetailsActivity activity;

    GameGiftCallback(GameGiftDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(LzyResponse<GameGift> response, Call call, Response okResponse, Exception e) {
        // The generic network error text is used when there is no HTTP response or reading its
        // body throws; otherwise the raw body text becomes the message.
        String errorMessage = AppInfoUtil.getStringSafe(R.string.net_error_tips);
        try {
            if (okResponse != null) {
                errorMessage = okResponse.body().string();
            }
        } catch (IOException e1) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable(activity.getClassSimpleName(), e1);
            }
        }
        activity.onGetGameGiftFailed(errorMessage);
    }

    @Override
    public void onSuccess(LzyResponse<GameGift> response, Call call, Response okResponse) {
        activity.onGetGameGiftSuccess(response.getData());
    }

    @Override
    public void onCacheSuccess(LzyResponse<GameGift> response, Call call) {
        // mIsActivityInit is cleared here, so a cached gift is displayed at most once.
        if (activity.mIsActivityInit) {
            activity.mIsActivityInit = false;
            activity.gameGift = response.getData();
            activity.showGameGift();
        }
    }
}
