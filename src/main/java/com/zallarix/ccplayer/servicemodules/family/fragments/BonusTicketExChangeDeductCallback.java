/*
 * Handles the server reply to a ticket exchange. Either outcome shows the response description as
 * a toast. On success it also lowers the fragment's contribution by the cost of the exchanged
 * tickets, redraws the fragment and posts a new family holder event. It writes straight into the
 * fragment's contribution field and reads its ticketPrice field, which
 * BonusTicketExChangeInfoCallback fills in.
 */
package com.zallarix.ccplayer.servicemodules.family.fragments;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.family.data.FamilyHolderFactory;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.SimpleResponse;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.Response;

class BonusTicketExChangeDeductCallback extends com.lzy.okcallback.ModelCallback<SimpleResponse> {

    private final BonusTicketExChangeFragment fragment;
    /**
     * Number of tickets in this request, fixed at construction; on success it is multiplied by
     * whatever ticketPrice the fragment holds at that moment.
     */
    private final int ticketCount;


    BonusTicketExChangeDeductCallback(BonusTicketExChangeFragment fragment, int ticketCount) {
        this.fragment = fragment;
        this.ticketCount = ticketCount;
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
        ToastUtil.show(ApiRequests.getResponseDesc(response));
    }

    public void handleSuccess(SimpleResponse response, Call call, Response raw) {
        ToastUtil.show(ApiRequests.getResponseDesc(response));
        // Worked example: ticketCount 3 and ticketPrice 50 take contribution from 400 down to 250.
        fragment.contribution -= ticketCount * fragment.ticketPrice;
        // The redraw comes after the field update so the view shows the new total.
        fragment.bindData();
        // Posts a freshly created holder on the default EventBus so subscribers elsewhere in the
        // app learn that the family data changed.
        EventBus.getDefault().post(FamilyHolderFactory.create());
    }
}
