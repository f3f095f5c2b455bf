package com.zallarix.ccplayer.servicemodules.html5.callback;

import com.zallarix.ccplayer.api.ApiRequests;

import java.io.Serializable;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A callback of an H5 page request whose reply is an H5Response of D. A reply with code 200 or 1
 * goes to successResponse; any other code, and a failed request (code -1000000), to failure.
 */
abstract class H5ResponseHandler<D extends Serializable> extends H5Callback<H5Response<D>> {

    static final int CODE_NETWORK_ERROR = -1000000;

    public abstract void successResponse(H5Response<D> response);

    /**
     * A handler that does not override this leaves a failure without effect.
     */
    public void failure(H5Response<D> response) {
    }

    @Override
    public void onSuccess(H5Response<D> response, Call call, Response httpResponse) {
        if (response != null && (response.getCode() == 200 || response.getCode() == 1)) {
            successResponse(response);
        } else {
            failure(response != null ? response : networkError());
        }
    }

    @Override
    public void onFailure(H5Response<D> response, Call call, Response httpResponse, Exception e) {
        failure(response != null ? response : networkError());
    }

    private H5Response<D> networkError() {
        H5Response<D> response = new H5Response<>();
        response.setCode(CODE_NETWORK_ERROR);
        response.setDesc(ApiRequests.getResponseDesc(null));
        return response;
    }
}
