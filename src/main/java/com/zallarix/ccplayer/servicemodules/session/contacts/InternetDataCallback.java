/*
 * Carries a contacts page request's type from ContactsSearchPresenter.getInternetData to the
 * response handlers and forwards results to handleGetDataSuccess, which uses that type to decide
 * between replacing and appending.
 */
package com.zallarix.ccplayer.servicemodules.session.contacts;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.CommonModelList;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Call;
import okhttp3.Response;

class InternetDataCallback extends ModelCallback<LzyResponse<CommonModelList<User>>> {

    final ContactsSearchPresenter presenter;

    /**
     * Decides both whether a cached response is applied and how handleGetDataSuccess merges the
     * page.
     */
    final int requestType;

    InternetDataCallback(ContactsSearchPresenter presenter, int requestType) {
        super();
        this.presenter = presenter;
        this.requestType = requestType;
    }

    @Override
    public void onFailure(LzyResponse<CommonModelList<User>> response, Call call, Response response1, Exception e) {
        handleFailure(response, call, response1, e);
    }

    @Override
    public void onCacheSuccess(LzyResponse<CommonModelList<User>> response, Call call) {
        handleCache(response, call);
    }

    @Override
    public void onSuccess(LzyResponse<CommonModelList<User>> response, Call call, Response response1) {
        handleSuccess(response, call, response1);
    }

    public void handleFailure(LzyResponse<CommonModelList<User>> response, Call call, Response response1,
            Exception e) {
        // Failures ignore the server's code and text and always report code 1 with an empty
        // message.
        presenter.searchView.onFailure(1, "");
    }

    public void handleCache(LzyResponse<CommonModelList<User>> response, Call call) {
        // Cached data is applied only for init requests, so paging and refresh calls never apply a
        // cached page.
        if (BaseXListViewActivity.isTypeInit(requestType)) {
            presenter.handleGetDataSuccess(requestType, response);
        }
    }

    public void handleSuccess(LzyResponse<CommonModelList<User>> response, Call call, Response response1) {
        presenter.handleGetDataSuccess(requestType, response);
    }


}
