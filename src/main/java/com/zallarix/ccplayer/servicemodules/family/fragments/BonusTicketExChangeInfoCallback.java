/*
 * Receives the exchange info reply and seeds the fragment with the ticket price and last week's
 * contribution, then redraws it. On failure it only shows the response description as a toast.
 * These two fields are the ones BonusTicketExChangeDeductCallback later reads and reduces, so a
 * deduction's arithmetic depends on this reply having arrived first.
 */
package com.zallarix.ccplayer.servicemodules.family.fragments;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.family.models.FamilyBonusModel;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Call;
import okhttp3.Response;

class BonusTicketExChangeInfoCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<FamilyBonusModel>> {

    private final BonusTicketExChangeFragment fragment;

    BonusTicketExChangeInfoCallback(BonusTicketExChangeFragment fragment) {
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
        FamilyBonusModel model = response.getData();
        fragment.ticketPrice = model.getPrice();
        fragment.contribution = model.getLastWeekContribution();
        // Both fields are assigned before bindData runs, so the view reads the price and
        // contribution as a matching pair.
        fragment.bindData();
    }
}
