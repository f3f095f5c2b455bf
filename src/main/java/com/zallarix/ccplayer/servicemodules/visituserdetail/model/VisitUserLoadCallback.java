/*
 * Adapts the network callback of a visit-user request to the caller's DataCallback. On cached or
 * fresh data it writes the returned user into the shared VisitUserModelImpl, recounts that model's
 * tags, then reports the stored user. On failure it passes on the response's description, its code
 * and the exception.
 */
package com.zallarix.ccplayer.servicemodules.visituserdetail.model;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.login.models.VisitUser;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Response;
import okhttp3.Call;

class VisitUserLoadCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<VisitUser>>
{
    final VisitUserModelImpl modelImpl;
    final DataLoader.DataCallback callback;

    VisitUserLoadCallback(VisitUserModelImpl modelImpl, DataLoader.DataCallback callback)
    {
        this.modelImpl = modelImpl;
        this.callback = callback;
    }

    @Override
    public void onCacheSuccess(LzyResponse<VisitUser> response, Call call)
    {
        handleCache((LzyResponse) response, call);
    }

    @Override
    public void onFailure(LzyResponse<VisitUser> response, Call call, Response netResponse, Exception e)
    {
        handleFailure((LzyResponse) response, call, netResponse, e);
    }

    @Override
    public void onSuccess(LzyResponse<VisitUser> response, Call call, Response netResponse)
    {
        handleSuccess((LzyResponse) response, call, netResponse);
    }

    public void handleFailure(LzyResponse<VisitUser> response, Call call, Response netResponse, Exception e)
    {
        // Description and code are read from the response through ApiRequests helpers, and the
        // exception is passed on as received.
        callback.onGetDataFail(ApiRequests.getResponseDesc(response), ApiRequests.getResponseCode(response), e);
    }

    public void handleCache(LzyResponse<VisitUser> response, Call call)
    {
        // Order matters: visitUser must be replaced before updateTagCounts reads its counts. The
        // callback then gets that same stored instance through onGetCacheSuccess, while the
        // network path reports through onGetDataSuccess with false.
        modelImpl.visitUser = response.getData();
        modelImpl.updateTagCounts();
        callback.onGetCacheSuccess(modelImpl.visitUser);
    }

    public void handleSuccess(LzyResponse<VisitUser> response, Call call, Response netResponse)
    {
        modelImpl.visitUser = response.getData();
        modelImpl.updateTagCounts();
        callback.onGetDataSuccess(modelImpl.visitUser,false);
    }
}
