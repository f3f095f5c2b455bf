/*
 * Handles the reply to the gift code request of GameGiftDetailsActivity, handing the code string
 * to onGetGiftCodeSuccess or an error text to onGetGiftCodeFailed.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import com.zallarix.ccplayer.servicemodules.me.models.GiftCode;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class GiftCodeCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<GiftCode>> {
    final GameGiftDetailsActivity activity;
    GiftCodeCallback(GameGiftDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(LzyResponse<GiftCode> response, Call call, Response okResponse, Exception e) {
        // The network error string is the default message; a present HTTP response replaces it
        // with its body text, and an IOException while reading keeps the default and is logged
        // under "getGameGiftCode".
        String errorMessage = AppInfoUtil.getStringSafe(R.string.net_error_tips);
        try {
            if (okResponse != null) {
                errorMessage = okResponse.body().string();
            }
        } catch (IOException e1) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("getGameGiftCode", e1);
            }
        }
        activity.onGetGiftCodeFailed(errorMessage);

    }

    @Override
    public void onSuccess(LzyResponse<GiftCode> response, Call call, Response okResponse) {
        activity.onGetGiftCodeSuccess(response.getData().getCode());
    }
}
