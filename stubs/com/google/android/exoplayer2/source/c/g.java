package com.google.android.exoplayer2.source.c;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.n;
import com.google.android.exoplayer2.upstream.d;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served), under the shrunk names its one caller uses: an HLS stream.
 */
public class g extends n {

    public g(Uri uri, d.a dataSourceFactory, Handler eventHandler, Object eventListener) {
        super(uri);
    }
}
