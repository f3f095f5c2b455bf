// Stand-in for OkGo 2.x (not served): the request body wrapper that reports upload progress to a callback.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    private final RequestBody delegate;
    private final com.lzy.okgo.callback.AbsCallback<?> callback;

    public ProgressRequestBody(RequestBody delegate, com.lzy.okgo.callback.AbsCallback<?> callback) {
        this.delegate = delegate;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        final long start = SystemClock.elapsedRealtime();
        final Handler main = new Handler(Looper.getMainLooper());
        Sink counting = new ForwardingSink(sink) {
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // In this stub every write posts an upProgress, with the speed averaged since the
                // first byte; OkGo 2.x reports only once its refresh interval has passed or the
                // last byte is written.
                super.write(source, byteCount);
                written += byteCount;
                final long current = written;
                long elapsed = Math.max(1, SystemClock.elapsedRealtime() - start);
                final long speed = current * 1000 / elapsed;
                final float progress = total > 0 ? current * 1f / total : 0f;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.upProgress(current, total, progress, speed);
                    }
                });
            }
        };
        BufferedSink buffered = Okio.buffer(counting);
        delegate.writeTo(buffered);
        buffered.flush();
    }
}
