/*
 * Receives one page of the user list and merges it into FansModel's shared list. Cached data is
 * used only for an initial request, and it replaces the list. A network success first clears the
 * list when the request is a refresh. It then appends the page, copies count, total and order key,
 * and calls onLoadedWithMore. Failures go straight to onError.
 */
package com.zallarix.ccplayer.servicemodules.fans.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.CommonModelList;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Response;
import okhttp3.Call;

class FansListResponseCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<CommonModelList<User>>> {
    final FansModel model;
    final FansDataSource.ListCallback callback;
    /**
     * Request type from the caller, read through BaseXListViewActivity.isTypeInit and
     * isTypeRefresh.
     */
    final int mode;

    FansListResponseCallback(FansModel model, FansDataSource.ListCallback callback, int mode) {
        this.model = model;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void onCacheSuccess(LzyResponse<CommonModelList<User>> object, Call call) {
        this.handleCache(object, call);
    }

    @Override
    public void onFailure(LzyResponse<CommonModelList<User>> object, Call call, Response response, Exception e) {
        this.handleError(object, call, response, e);
    }

    @Override
    public void onSuccess(LzyResponse<CommonModelList<User>> object, Call call, Response response) {
        this.handleSuccess(object, call, response);
    }

    public void handleError(LzyResponse<CommonModelList<User>> lzyResponse, Call call, Response response, Exception e) {
        // No null check here, so a ListCallback must always be supplied.
        callback.onError(ApiRequests.getErrorCode(lzyResponse), ApiRequests.getErrorMessage(lzyResponse), e);
    }

    public void handleCache(LzyResponse<CommonModelList<User>> lzyResponse, Call call) {
        // Only an initial load takes cached data; for any other mode the cached page is ignored.
        if (BaseXListViewActivity.isTypeInit(mode)) {
            model.list.clear();
            model.list.addAll(lzyResponse.getData().getData());
            // model.list itself is handed over, the same instance on every call.
            callback.onLoaded(model.list);
        }
    }

    public void handleSuccess(LzyResponse<CommonModelList<User>> lzyResponse, Call call, Response response) {
        // Without a refresh the page is appended after the existing items, which is how loading
        // more grows the list.
        if (BaseXListViewActivity.isTypeRefresh(mode)) {
            model.list.clear();
        }
        CommonModelList<User> commonModelList = lzyResponse.getData();

        model.list.addAll(commonModelList.getData());
        model.list.setCount(commonModelList.getCount());
        model.list.setTotal(commonModelList.getTotal());
        model.list.setOrderKey(commonModelList.getOrderKey());

        // Example: a response whose order key is empty gives false, and a non-empty key gives
        // true; FansModel sends that key back to fetch the following page.
        callback.onLoadedWithMore(model.list, !TextUtils.isEmpty(model.list.getOrderKey()));
    }

}
