/*
 * On success, passes the loaded family bonus model to the fragment's bindBonusModel; on failure,
 * shows the response description as a toast. Apart from the fragment reference it holds no state,
 * and it does no binding itself.
 */
package com.zallarix.ccplayer.servicemodules.family.fragments;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.family.models.FamilyBonusModel;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Call;
import okhttp3.Response;

class FamilyBonusLoadCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<FamilyBonusModel>> {

    private final FamilyBonusFragment fragment;

    FamilyBonusLoadCallback(FamilyBonusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(LzyResponse<FamilyBonusModel> lzyResponse, Call call, Response response, Exception e) {
        handleFailure(lzyResponse, call, response, e);
    }

    @Override
    public void onSuccess(LzyResponse<FamilyBonusModel> lzyResponse, Call call, Response response) {
        handleSuccess(lzyResponse, call, response);
    }

    public void handleFailure(LzyResponse<FamilyBonusModel> response, Call call, Response raw, Exception e) {
        ToastUtil.show(ApiRequests.getResponseDesc(response));
    }

    public void handleSuccess(LzyResponse<FamilyBonusModel> response, Call call, Response raw) {
        // The model from getData is handed over without being inspected, so all checks and display
        // are up to the fragment.
        fragment.bindBonusModel(response.getData());
    }
}
