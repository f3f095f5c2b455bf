/*
 * Sends the three red envelope requests of RedEnvelopesDialogModel as HTTP POSTs through OkGo.
 * Each method builds its request with post(), adds its form fields and executes it with a
 * ModelCallback that unwraps the LzyResponse for the caller's ResultCallback. Success hands on the
 * server's desc and data; failure hands on the desc and code read through ApiRequests, plus the
 * exception. The class keeps no state, so calls are independent and may overlap.
 */
package com.zallarix.ccplayer.servicemodules.redenvelopes.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The red envelope requests over HTTP on ApiUrls.getBaseUrl(): /redpacket/send, /redpacket/open
 * and /redpacket/dispatch, with the account headers.
 */
public class RedEnvelopeRequest implements RedEnvelopesDialogModel {

    static final String PATH_SEND = "/redpacket/send";
    static final String PATH_OPEN = "/redpacket/open";
    static final String PATH_DISPATCH = "/redpacket/dispatch";

    /**
     * Plain concatenation, so each path constant must start with "/". Headers are read from
     * ApiRequests at every call, so a request carries the account headers current when it is
     * built.
     */
    private static PostRequest post(Object tag, String path) {
        PostRequest request = OkGo.post(ApiUrls.getBaseUrl() + path);
        request.tag(tag);
        request.headers(ApiRequests.getCurrentHeaders());
        return request;
    }

    @Override
    public void sendRedEnvelopes(Object tag, int targetId, int reward, int coin, int num, String key,
                                 final ResultCallback<RedEnvelopes> callback) {
        // "tid", "reward", "coin", "num" and "key" are the form field names the server reads;
        // renaming one changes the request.
        post(tag, PATH_SEND).params("tid", targetId).params("reward", reward).params("coin", coin).params("num", num)
                .params("key", key).execute(new ModelCallback<LzyResponse<RedEnvelopes>>() {
            @Override
            public void onSuccess(LzyResponse<RedEnvelopes> response, Call call, Response httpResponse) {
                // The desc becomes the callback's msg, and the data is passed on as it came in the
                // response.
                callback.onSuccess(response.getDesc(), response.getData());
            }

            @Override
            public void onFailure(LzyResponse<RedEnvelopes> response, Call call, Response httpResponse, Exception e) {
                // All three requests report failure the same way, so a change to this extraction
                // should be made in each of them.
                callback.onFail(ApiRequests.getResponseDesc(response), ApiRequests.getResponseCode(response), e);
            }
        });
    }

    @Override
    public void openRedEnvelopes(Object tag, int targetId, final ResultCallback<RobRedEnvelopes> callback) {
        // Opening needs only the post id, sent in the same "tid" field as for sending.
        post(tag, PATH_OPEN).params("tid", targetId).execute(new ModelCallback<LzyResponse<RobRedEnvelopes>>() {
            @Override
            public void onSuccess(LzyResponse<RobRedEnvelopes> response, Call call, Response httpResponse) {
                callback.onSuccess(response.getDesc(), response.getData());
            }

            @Override
            public void onFailure(LzyResponse<RobRedEnvelopes> response, Call call, Response httpResponse, Exception e) {
                callback.onFail(ApiRequests.getResponseDesc(response), ApiRequests.getResponseCode(response), e);
            }
        });
    }

    @Override
    public void dispatchRedEnvelopes(Object tag, int floorId, final ResultCallback<DispatchRedEnvelopes> callback) {
        // The floor id goes in "pcid", not "tid".
        post(tag, PATH_DISPATCH).params("pcid", floorId).execute(new ModelCallback<LzyResponse<DispatchRedEnvelopes>>() {
            @Override
            public void onSuccess(LzyResponse<DispatchRedEnvelopes> response, Call call, Response httpResponse) {
                callback.onSuccess(response.getDesc(), response.getData());
            }

            @Override
            public void onFailure(LzyResponse<DispatchRedEnvelopes> response, Call call, Response httpResponse, Exception e) {
                callback.onFail(ApiRequests.getResponseDesc(response), ApiRequests.getResponseCode(response), e);
            }
        });
    }
}
