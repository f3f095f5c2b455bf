/*
 * Turns the server's reply to a create-family request into a result for the FamilySendTask it
 * holds. A failure goes to postResult with 2, -1 and the response description. A success goes to
 * postSuccess with the reply's description, then a FamilyViewFactory event is posted on the
 * default EventBus.
 */
package com.zallarix.util.sendsystem;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.family.data.FamilyViewFactory;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Response;

class FamilyCreateCallback extends com.lzy.okcallback.ModelCallback<LzyResponse> {

    final FamilySendTask response;

    FamilyCreateCallback(FamilySendTask response) {
        this.response = response;
    }

    @Override
    public void onFailure(LzyResponse lzyResponse, okhttp3.Call call, Response response, Exception e) {
        this.response.postResult(2, -1, ApiRequests.getResponseDesc(lzyResponse));
    }

    @Override
    public void onSuccess(LzyResponse lzyResponse, okhttp3.Call call, Response response) {

        this.response.postSuccess(lzyResponse.getDesc());
        // Only the create path posts this event; the update callback reports success without it.
        org.greenrobot.eventbus.EventBus.getDefault().post(FamilyViewFactory.create());
    }

}
