/*
 * Handles the response to the payment sent by OrganizationRequest.submitVote. Either outcome hides
 * the processing dialog; a failure shows the error description, and a success posts a
 * CollectionJoinEvent on the default EventBus for any subscriber.
 */
package com.zallarix.ccplayer.servicemodules.organization.presenters;

import com.zallarix.ccplayer.servicemodules.collections.holders.CollectionJoinEvent;
import com.lzy.okcallback.SimpleResponse;
import com.lzy.okcallback.ModelCallback;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.Response;

class OrganizationResponseCallback extends ModelCallback<SimpleResponse> {

    final OrganizationRequest owner;
    final int position;
    final int page;
    final int pageSize;

    OrganizationResponseCallback(OrganizationRequest presenter, int position,
                                 int page, int pageSize) {
        this.owner = presenter;
        this.position = position;
        this.page = page;

        this.pageSize = pageSize;
    }

    @Override
    public void onFailure(SimpleResponse error, Call call, Response response, Exception e) {
        owner.view.hideProcessingDialog();
        owner.view.showError(error.getDesc());
    }

    @Override
    public void onSuccess(SimpleResponse success, Call call, Response response) {
        owner.view.hideProcessingDialog();
        // The event carries the three values given at construction, in the same order.
        EventBus.getDefault().post(new CollectionJoinEvent(position, page, pageSize));
    }
}
