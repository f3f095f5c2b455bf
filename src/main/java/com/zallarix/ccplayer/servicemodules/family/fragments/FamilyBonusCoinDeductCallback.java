/*
 * Handles the reply to spending coins on a family bonus. Both outcomes close the fragment's
 * processing dialog and toast the response description. On success it also clears the amount
 * field, subtracts coinCost from the cached account coin balance and asks the fragment to reload
 * the bonus.
 */
package com.zallarix.ccplayer.servicemodules.family.fragments;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.SimpleResponse;

import okhttp3.Call;
import okhttp3.Response;

class FamilyBonusCoinDeductCallback extends com.lzy.okcallback.ModelCallback<SimpleResponse> {

    private final FamilyBonusFragment fragment;
    /**
     * Coins spent by this request, fixed at construction; on success the cached balance is lowered
     * by this amount locally rather than fetched again.
     */
    private final int coinCost;


    FamilyBonusCoinDeductCallback(FamilyBonusFragment fragment, int coinCost) {
        this.fragment = fragment;
        this.coinCost = coinCost;
    }

    @Override
    public void onFailure(SimpleResponse simpleResponse, Call call, Response response, Exception e) {
        handleFailure(simpleResponse, call, response, e);
    }

    @Override
    public void onSuccess(SimpleResponse simpleResponse, Call call, Response response) {
        handleSuccess(simpleResponse, call, response);
    }

    public void handleFailure(SimpleResponse response, Call call, Response raw, Exception e) {
        // The dialog is closed first on both paths, so neither outcome leaves it showing.
        fragment.hideProcessingDialog();
        ToastUtil.show(ApiRequests.getResponseDesc(response));
    }

    public void handleSuccess(SimpleResponse response, Call call, Response raw) {
        fragment.hideProcessingDialog();
        fragment.moneyEdit.setText("");
        // Worked example: a cached balance of 1000 and a coinCost of 300 leave 700; only the local
        // account object is changed here.
        AppContext.getInstance().getAccount().setCoin(AppContext.getInstance().getAccount().getCoin() - coinCost);
        ToastUtil.show(ApiRequests.getResponseDesc(response));
        // Reloading after the spend brings the fragment's bonus figures back in line with the
        // server.
        fragment.loadBonus();
    }
}
