// Stand-in for OkGo 2.x (not served): the GET request, request.GetRequest, as OkGo.get returns it.
package com.lzy.okgo.request;

import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public Request generateRequest(com.lzy.okgo.callback.AbsCallback<?> callback) {
        return requestBuilder(urlWithParams(url, params)).get().build();
    }
}
