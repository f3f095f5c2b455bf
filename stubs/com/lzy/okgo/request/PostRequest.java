// Stand-in for OkGo 2.x (not served): the POST request, request.PostRequest. The body is the one set by
// upRequestBody/upString/upJson, else the params as a form.
package com.lzy.okgo.request;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {

    private RequestBody requestBody;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest upRequestBody(RequestBody body) {
        this.requestBody = body;
        return this;
    }

    public PostRequest upString(String text) {
        return upRequestBody(RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), text));
    }

    public PostRequest upJson(String json) {
        return upRequestBody(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json));
    }

    /**
     * Only the URL params become a form body here, and file params are never sent; OkGo 2.x builds
     * a multipart body when file params are added or multipart is forced.
     */
    public RequestBody generateRequestBody() {
        if (requestBody != null) {
            return requestBody;
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                form.add(entry.getKey(), value);
            }
        }
        return form.build();
    }

    @Override
    public Request generateRequest(com.lzy.okgo.callback.AbsCallback<?> callback) {
        return requestBuilder(url).post(withProgress(generateRequestBody(), callback)).build();
    }
}
