/*
 * Handles the reply to an app-activation request: on success the parsed payload's data is passed
 * to AppActivate.handleAppActivate, and a failure is dropped without any action. The
 * post-conversion hook only calls the parent, so any conversion or cache handling comes from
 * ModelCallback alone.
 */
package com.zallarix.ccplayer.api;

import com.zallarix.ccplayer.servicemodules.discovery.models.AppActivate;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Call;
import okhttp3.Response;

final class ActivateCallback extends ModelCallback<LzyResponse<AppActivate>> {

    @Override
    public void convertSuccessAfter(
        LzyResponse<AppActivate> response,
        Call call,
        Response rawResponse,
        boolean isFromCache) {
        super.convertSuccessAfter(response, call, rawResponse, isFromCache);

    }

    @Override
    public void onFailure(LzyResponse<AppActivate> response, Call call, Response rawResponse, Exception e) {
        // failures are ignored
    }

    @Override
    public void onSuccess(LzyResponse<AppActivate> response, Call call,
        Response rawResponse) {
        AppActivate.handleAppActivate(response.getData());
    }
}
