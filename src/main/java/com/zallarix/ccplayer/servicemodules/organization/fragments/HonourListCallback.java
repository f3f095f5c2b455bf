/*
 * Routes the result of one honour-list request to OrganizationHonourListFragment for a fixed page
 * value. The three callback overrides cast the response to a raw type and pass it to the public
 * handlers. Network success and failure clear the fragment's loading flag. Success and cached data
 * go to onHonoursLoaded, while failure shows the response description as a toast and updates the
 * view state.
 */
package com.zallarix.ccplayer.servicemodules.organization.fragments;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.organization.models.HonourList;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Call;
import okhttp3.Response;

class HonourListCallback extends ModelCallback<LzyResponse<HonourList>> {
    final OrganizationHonourListFragment fragment;
    final int page;

    HonourListCallback(OrganizationHonourListFragment fragment, int page){
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onCacheSuccess(LzyResponse<HonourList> o, Call call) {
        handleCacheSuccess((LzyResponse) o, call);
    }

    @Override
    public void onFailure(LzyResponse<HonourList> o, Call call, Response rawResponse, Exception e) {
        handleFailure((LzyResponse) o, call, rawResponse, e);
    }

    @Override
    public void onSuccess(LzyResponse<HonourList> o, Call call, Response rawResponse) {
        handleSuccess((LzyResponse) o, call, rawResponse);
    }

    public void handleFailure(LzyResponse<HonourList> response, Call call, Response rawResponse, Exception e) {
        fragment.loading = false;
        ToastUtil.show(fragment.getContext(), ApiRequests.getResponseDesc(response));
        fragment.updateViewState();
    }

    public void handleCacheSuccess(LzyResponse<HonourList> response, Call call) {
        // Cached data is only applied when isTypeInit accepts the page value, so cache for other
        // load types is dropped; this path also leaves the loading flag as it is.
        if (!BaseXListViewActivity.isTypeInit(page)) {
            return;
        }

        fragment.onHonoursLoaded(page, response.getData());
    }

    public void handleSuccess(LzyResponse<HonourList> result, Call call, Response response) {
        fragment.loading = false;
        fragment.onHonoursLoaded(page, result.getData());
    }
}
