/*
 * Adapts a network model callback to FamilyClockInActivity. A successful response hands its rank
 * data to onRankLoaded, and a failure hands the response's description and the exception to
 * onLoadFailed.
 */
package com.zallarix.ccplayer.servicemodules.family.activities;

import com.zallarix.ccplayer.servicemodules.family.models.ClockInUserRankModel;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Response;
import okhttp3.Call;

class ClockInRankCallback extends ModelCallback<LzyResponse<ClockInUserRankModel>> {
    final FamilyClockInActivity activity;

    ClockInRankCallback(FamilyClockInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(LzyResponse<ClockInUserRankModel> response, Call call, Response response1, Exception e) {
        activity.onLoadFailed(response.getDesc(),e);
    }

    @Override
    public void onSuccess(LzyResponse<ClockInUserRankModel> response, Call call, Response response1) {
        activity.onRankLoaded(response.getData());
    }
}
