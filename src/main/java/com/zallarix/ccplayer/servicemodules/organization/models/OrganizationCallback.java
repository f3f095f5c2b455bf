/*
 * Forwards an organization fetch to a DataLoader.DataCallback. Network and cached results both
 * arrive as onGetDataSuccess, and failures arrive as onGetDataFail with the response's description
 * and code.
 */
package com.zallarix.ccplayer.servicemodules.organization.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.DataLoader;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ResponseCallback;

import okhttp3.Response;
import okhttp3.Call;

class OrganizationCallback extends ResponseCallback<LzyResponse<Organization>> {

    final OrganizationRequest owner;
    final DataLoader.DataCallback callback;

    OrganizationCallback(OrganizationRequest owner, DataLoader.DataCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(LzyResponse<Organization> response, Call call, Response response2) {
        // A null callback is allowed; the result is then dropped.
        if (callback != null) {
            callback.onGetDataSuccess(response.getData(), false);
        }
    }

    @Override
    public void onCacheSuccess(LzyResponse<Organization> response, Call call) {
        super.onCacheSuccess(response, call);
        if (callback != null) {
            // Cached data is reported exactly like network data, with the same false flag, so the
            // receiver cannot tell the two apart.
            callback.onGetDataSuccess(response.getData(), false);
        }
    }

    @Override
    public void onFailure(LzyResponse<Organization> response, Call call, Response response2, Exception e) {
        if (callback != null) {
            callback.onGetDataFail(ApiRequests.getResponseDesc(response), ApiRequests.getResponseCode(response), e);
        }
    }
}
