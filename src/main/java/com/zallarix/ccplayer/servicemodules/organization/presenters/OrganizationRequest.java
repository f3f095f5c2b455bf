/*
 * Reuses the collection detail presenter for organization rewards, replacing vote submission with
 * a payment request. It shows the processing dialog and sends the payment; closing the dialog and
 * posting the join event are left to OrganizationResponseCallback.
 */
package com.zallarix.ccplayer.servicemodules.organization.presenters;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.collections.callbacks.DetailView;
import com.zallarix.ccplayer.servicemodules.collections.presenters.DetailPresenter;

public class OrganizationRequest extends DetailPresenter {

    public OrganizationRequest(DetailView view){
        super(view);
    }

    @Override
    public void submitVote(Object tag, int collectionId, int gId, int index, int medalType, int userId
                            , int count) {
        view.showProcessingDialog(true);
        // The callback gets index, collectionId and userId, which it stores as position, page and
        // pageSize.
        ApiRequests.submitCollectionPayment(tag, collectionId, gId, userId, count,
                new OrganizationResponseCallback(this, index, collectionId, userId));
    }
}
