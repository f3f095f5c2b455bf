/*
 * Loads an organization by key and type through ApiRequests.getOrganization, wrapping the caller's
 * callback in an OrganizationCallback that delivers cached, fresh and failed results.
 */
package com.zallarix.ccplayer.servicemodules.organization.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.organization.contracts.OrganizationContract;

public class OrganizationRequest implements OrganizationContract.DataLoader{
    @Override
    public void loadData(Object key, int type, DataLoader.DataCallback<Organization> callback) {
        ApiRequests.getOrganization(key, type, new OrganizationCallback(this, callback));
    }
}
