// Stand-in for OkServer 1.x (not served): the upload manager (upload.UploadManager) under its shrunk name. Each
// upload runs its POST on a worker and reports progress, result and errors to its listener on the main thread.
package com.lzy.okserver.c;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Response;

public class b_2 {

    private static final b_2 INSTANCE = new b_2();

    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler main = new Handler(Looper.getMainLooper());

    public static b_2 getInstance() {
        return INSTANCE;
    }

    /** Uploads through the request; url names the task. */
    public <T> void addTask(final String url, final com.lzy.okgo.e.b_2<?> request, final com.lzy.okserver.b.c<T> listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                com.lzy.okgo.b.a_2<Object> progress = new com.lzy.okgo.b.a_2<Object>() {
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
