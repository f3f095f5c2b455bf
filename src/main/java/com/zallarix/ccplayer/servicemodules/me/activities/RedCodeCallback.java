/*
 * Passes the outcome of the red-envelope code request to MyCurrencyActivity, with one handler for
 * success and one for failure.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import com.zallarix.ccplayer.servicemodules.me.models.HongBaoCode;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The red-envelope code the server gives for the account's coins.
 */
class RedCodeCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<HongBaoCode>> {
    final MyCurrencyActivity activity;

    RedCodeCallback(MyCurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LzyResponse<HongBaoCode> response, Call call, Response raw) {
        // A reply without data is passed on as a new empty HongBaoCode, so onRedCodeLoaded never
        // receives null.
        activity.onRedCodeLoaded(response.getData() != null ? response.getData() : new HongBaoCode());
    }

    @Override
    public void onFailure(LzyResponse<HongBaoCode> response, Call call, Response raw, Exception e) {
        // The failure details are dropped; the activity is only told that the request failed.
        activity.onRedCodeFailed();
    }
}
