package com.google.android.exoplayer2.source.b;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.n;
import com.google.android.exoplayer2.upstream.d;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served), under the shrunk names its one caller uses: a DASH stream.
 */
public class c extends n {

    public c(Uri uri, d.a manifestDataSourceFactory, h.a chunkSourceFactory, Handler eventHandler, Object eventListener) {
        super(uri);
    }
}
