package com.zallarix.ccplayer.api;

import okhttp3.Request;

/**
 * A request of a server-given link whose method is neither GET nor POST (DELETE, PUT): the params
 * go as a form body, as for POST.
 */
class LinkRequest extends com.lzy.okgo.request.PostRequest {

    private final String method;

    LinkRequest(String url, String method) {
        super(url);
        this.method = method;
    }

    @Override
    public Request generateRequest(com.lzy.okgo.callback.AbsCallback<?> callback) {
        return requestBuilder(url).method(method, generateRequestBody()).build();
    }
}
