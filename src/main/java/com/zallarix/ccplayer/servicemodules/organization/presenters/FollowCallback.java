/*
 * Closes the processing dialog that followOrganization opened, both on success and on failure; it
 * changes no organization data and shows no message.
 */
package com.zallarix.ccplayer.servicemodules.organization.presenters;

import com.zallarix.ccplayer.servicemodules.fans.models.FansDataSource;
import com.zallarix.ccplayer.servicemodules.login.models.User;

class FollowCallback implements FansDataSource.ActionCallback {

    final OrganizationPresenter presenter;

    /*package*/ FollowCallback(OrganizationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(User entity) {
        presenter.view.hideProcessingDialog();
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        presenter.view.hideProcessingDialog();
    }
}
