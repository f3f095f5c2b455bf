// Stand-in for OkGo 2.x (not served): the string callback (callback.StringCallback) under its shrunk name.
package com.lzy.okgo.b;

import okhttp3.Response;

public abstract class d extends a_2<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        String body = response.body().string();
        response.close();
        return body;
    }
}
