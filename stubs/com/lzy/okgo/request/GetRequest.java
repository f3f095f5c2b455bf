// Stand-in for OkGo 2.x (not served): request.GetRequest, the GET request as OkGo.get returns it.
package com.lzy.okgo.request;

public class GetRequest extends com.lzy.okgo.e.f {

    public GetRequest(String url) {
        super(url);
    }
}
