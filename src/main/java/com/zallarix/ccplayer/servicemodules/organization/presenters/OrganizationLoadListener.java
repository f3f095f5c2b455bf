/*
 * Receives the organization fetched by the presenter's loader. Cached and fresh results both store
 * the entity on the presenter, which is what enables follow and share, and then show it on the
 * view. A failure shows the error and leaves any earlier organization in place.
 */
package com.zallarix.ccplayer.servicemodules.organization.presenters;

import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.organization.models.Organization;

class OrganizationLoadListener implements DataLoader.DataCallback<Organization> {
    
    final OrganizationPresenter presenter;

    /*package*/ OrganizationLoadListener(OrganizationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGetCacheSuccess(Organization entity) {
        handleOrganization(entity);
    }
    
    public void handleOrganization(Organization entity) {
        presenter.organization = entity;
        presenter.view.showOrganization(entity);
    }

    @Override
    public void onGetDataSuccess(Organization entity, boolean hasMore) {
        handleOrganization(entity, hasMore);
    }
    
    /**
     * hasMore is not used, so a fresh result is handled exactly like a cached one and replaces it.
     */
    public void handleOrganization(Organization entity, boolean hasMore) {
        presenter.organization = entity;
        presenter.view.showOrganization(entity);
    }

    @Override
    public void onGetDataFail(String msg, int errCode, Exception e) {
        presenter.view.showLoadError(msg, errCode);
    }
}
