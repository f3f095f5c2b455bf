/*
 * Receives the result of the discover-options request and hands it to the owning
 * DiscoveryFragment: success passes the response's data to onDiscoverLoaded, failure calls
 * onDiscoverFailed with an empty message.
 */
package com.zallarix.ccplayer.servicemodules.discovery.fragments;

import com.zallarix.ccplayer.servicemodules.discovery.models.WTDiscoverOpt;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Response;
import okhttp3.Call;

class DiscoverCallback extends ModelCallback<LzyResponse<WTDiscoverOpt>> {
    final DiscoveryFragment fragment ;
    
    DiscoverCallback(DiscoveryFragment owner){
        this.fragment = owner ;
    }

    @Override
    public void onFailure(LzyResponse<WTDiscoverOpt> response, Call call, Response e, Exception realException) {
        // Both callbacks route through public handle methods, so a subclass can change handling
        // without touching these overrides.
        handleFailure(response, call, e, realException);
    }

    @Override
    public void onSuccess(LzyResponse<WTDiscoverOpt> response, Call call, Response e) {
        handleSuccess(response, call, e);
    }

    public void handleFailure(LzyResponse<WTDiscoverOpt> response, Call call, Response e, Exception realException) {
        fragment.onDiscoverFailed("");
    }

    public void handleSuccess(LzyResponse<WTDiscoverOpt> response, Call call, Response e) {
        fragment.onDiscoverLoaded(response.getData());
    }
}
