// Stand-in for OkGo 2.x (not served): the GET request (request.GetRequest) under its shrunk name.
package com.lzy.okgo.e;

import okhttp3.Request;

public class f extends b_2<f> {

    public f(String url) {
        super(url);
    }

    @Override
    public Request generateRequest(com.lzy.okgo.b.a_2<?> callback) {
        return requestBuilder(urlWithParams(url, params)).get().build();
    }
}
