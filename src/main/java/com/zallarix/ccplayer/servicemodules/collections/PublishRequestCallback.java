/*
 * Handles the result of the plain collection save request. A failure passes the response's
 * description to the presenter's showError. A success passes it to finishWithResult, which returns
 * the updated detail and closes the activity.
 */
package com.zallarix.ccplayer.servicemodules.collections;

import com.lzy.okcallback.SimpleResponse;

import okhttp3.Response;
import okhttp3.Call;

class PublishRequestCallback extends com.lzy.okcallback.ModelCallback<SimpleResponse> {
    /**
     * Strong reference, unlike the upload callback's weak one, so the presenter stays reachable
     * until the request completes.
     */
    final  CollectionPublishPresenter presenter;
    PublishRequestCallback(CollectionPublishPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onFailure(SimpleResponse simpleResponse, Call call, Response response, Exception e) {
        handleFailure(simpleResponse,call,response,e);
    }
    @Override
    public void onSuccess(SimpleResponse simpleResponse, Call call, Response response) {
        handleSuccess(simpleResponse,call,response);
    }

    public void handleFailure(SimpleResponse simpleResponse, Call call, Response response, Exception e) {
        presenter.showError(simpleResponse.getDesc());
    }


    public void handleSuccess(SimpleResponse simpleResponse, Call call, Response response) {
        presenter.finishWithResult(simpleResponse.getDesc());
    }
}
