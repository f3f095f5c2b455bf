/*
 * Connects the family detail view to a FamilyDetailRepository. It loads the detail with a request
 * API taken from a link model, and it sends join applications while a processing dialog is on
 * screen. Replies come back through FamilyDetailCallback and ApplyJoinCallback.
 */
package com.zallarix.ccplayer.servicemodules.family.presenter;

import com.zallarix.ccplayer.servicemodules.family.contract.FamilyDetailView;
import com.zallarix.ccplayer.servicemodules.family.contract.FamilyRequestApi;
import com.zallarix.ccplayer.servicemodules.family.models.FamilyDetailRepository;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;

public class FamilyDetailPresenter {
    /**
     * Package-private so both callbacks can call the view.
     */
    FamilyDetailView view;
    private FamilyRequestApi model;

    public FamilyDetailPresenter(FamilyDetailView view) {
        this.view = view;
        model = new FamilyDetailRepository();
    }

    public void loadFamilyByLink(int fId, LinkModel linkModel) {
        // The link model supplies the request API, so the same loader can serve different
        // endpoints.
        model.fetchFamilyDetail(view, fId, linkModel.getRequestApi(), new FamilyDetailCallback(this));
    }

    public void applyToJoinFamily(int fId) {
        // Opened here and closed by ApplyJoinCallback on both success and failure.
        view.showProcessingDialog(true);
        model.applyToJoin(view, fId, new ApplyJoinCallback(this));
    }
}
