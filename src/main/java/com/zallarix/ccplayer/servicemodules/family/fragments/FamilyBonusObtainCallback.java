/*
 * Handles the reply to obtaining a family bonus. Failure shows the response description as a
 * toast. Success reloads the fragment's bonus, then opens FamilyBonusObtainActivity with a model
 * built from the current bonus, the family detail's id and the id returned in the reply.
 */
package com.zallarix.ccplayer.servicemodules.family.fragments;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.family.activities.FamilyBonusObtainActivity;
import com.zallarix.ccplayer.servicemodules.family.models.SimpleDataModel;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Call;
import okhttp3.Response;

class FamilyBonusObtainCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<SimpleDataModel>> {

    private final FamilyBonusFragment fragment;

    FamilyBonusObtainCallback(FamilyBonusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(LzyResponse<SimpleDataModel> lzyResponse, Call call, Response response, Exception e) {
        handleFailure(lzyResponse, call, response, e);
    }

    @Override
    public void onSuccess(LzyResponse<SimpleDataModel> lzyResponse, Call call, Response response) {
        handleSuccess(lzyResponse, call, response);
    }

    public void handleFailure(LzyResponse<SimpleDataModel> response, Call call, Response raw, Exception e) {
        ToastUtil.show(ApiRequests.getResponseDesc(response));
    }

    public void handleSuccess(LzyResponse<SimpleDataModel> response, Call call, Response raw) {
        // The reload is started before the activity launch, so the refresh is already underway
        // when the new screen opens.
        fragment.loadBonus();
        SimpleDataModel model = response.getData();
        // fragment.bonusModel and fragment.detail are read here, so both must already be set when
        // this reply arrives; getObtainBonusModel combines the family id with the id returned by
        // the server.
        FamilyBonusObtainActivity.start(fragment.getActivity(), fragment.bonusModel.getObtainBonusModel(fragment.detail.getId(), model.getId()));
    }
}
