// Stand-in for OkServer 1.x (not served): the upload manager, upload.UploadManager. Each upload runs its POST on a worker and reports progress, result and errors to its listener on the main thread.
package com.lzy.okserver.upload;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Response;

public class UploadManager {

    private static final UploadManager INSTANCE = new UploadManager();

    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler main = new Handler(Looper.getMainLooper());

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    /** Uploads through the request; url names the task. */
    public <T> void addTask(final String url, final com.lzy.okgo.request.BaseRequest<?> request, final com.lzy.okserver.listener.UploadListener<T> listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                com.lzy.okgo.callback.AbsCallback<Object> progress = new com.lzy.okgo.callback.AbsCallback<Object>() {
                    @Override
                    public Object convertSuccess(Response response) {
                        return response;
                    }

                    @Override
                    public void onSuccess(Object o, okhttp3.Call call, Response response) {
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float fraction, long networkSpeed) {
                        if (listener != null) {
                            listener.onProgress(currentSize, totalSize, fraction);
                        }
                    }
                };
                try (Response response = request.generateCall(request.generateRequest(progress)).execute()) {
                    final T result = listener == null ? null : listener.parseNetworkResponse(response);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onFinish(result);
                            }
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError("upload of " + url + " failed: " + e.getMessage(), e);
                            }
                        }
                    });
                }
            }
        });
    }
}
