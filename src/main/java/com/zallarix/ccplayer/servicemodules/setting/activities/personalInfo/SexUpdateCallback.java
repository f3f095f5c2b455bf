/*
 * Receives the reply to a sex update request that carries the sex as a string, such as the "0" or
 * "1" the sex click listeners pass to updateSex. On conversion success it writes the value into
 * the activity's cached account. It then reports success or failure back to the activity.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities.personalInfo;

import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.SimpleResponse;

import okhttp3.Call;
import okhttp3.Response;

class SexUpdateCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<SimpleResponse>> {

    final PersonalInfoNewActivity activity;

    /**
     * Kept as the string form and parsed to an integer only when the account is updated.
     */
    final String sex;

    SexUpdateCallback(PersonalInfoNewActivity activity, String sex) {
        this.activity = activity;
        this.sex = sex;
    }

    /**
     * The overrides only forward to the typed methods below.
     */
    @Override
    public void convertSuccessAfter(LzyResponse<SimpleResponse> response, Call call, Response simpleResponse, boolean isFromCache) {
        onConvertSuccess((LzyResponse) response, call, simpleResponse, isFromCache);
    }

    @Override
    public void onFailure(LzyResponse<SimpleResponse> response, Call call, Response simpleResponse, Exception e) {
        onRequestFailed((LzyResponse) response, call, simpleResponse, e);
    }

    @Override
    public void onSuccess(LzyResponse<SimpleResponse> response, Call call, Response simpleResponse) {
        onRequestSuccess((LzyResponse) response, call, simpleResponse);
    }

    public void onRequestFailed(LzyResponse<SimpleResponse> response, Call call, Response simpleResponse, Exception e) {
        this.activity.onSexUpdateFailed();
    }

    public void onConvertSuccess(LzyResponse<SimpleResponse> response, Call call, Response simpleResponse, boolean isFromCache) {
        // The base conversion step runs first, then Integer.valueOf turns "1" into 1 for the local
        // account; a non-numeric string would throw NumberFormatException here.
        super.convertSuccessAfter(response, call, simpleResponse, isFromCache);
        this.activity.account.updateSex(Integer.valueOf(this.sex));
    }

    public void onRequestSuccess(LzyResponse<SimpleResponse> response, Call call, Response simpleResponse) {
        this.activity.onSexUpdated();
    }
}
