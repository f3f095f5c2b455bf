// Stand-in for OkServer 1.x (not served): the upload listener, listener.UploadListener<T>.
// parseNetworkResponse(Response) turns the server's reply into T on a worker; the other hooks run on the main thread.
package com.lzy.okserver.listener;

import okhttp3.Response;

public abstract class UploadListener<T> {

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public void onProgress(long currentSize, long totalSize, float progress) {
    }

    public void onFinish(T result) {
    }

    public void onError(String errorMsg, Exception e) {
    }
}
