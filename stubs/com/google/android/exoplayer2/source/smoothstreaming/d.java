package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.n;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served), under the shrunk names its one caller uses: a SmoothStreaming stream.
 */
public class d extends n {

    public d(Uri uri, com.google.android.exoplayer2.upstream.d.a manifestDataSourceFactory,
             com.google.android.exoplayer2.source.smoothstreaming.a.a_2 chunkSourceFactory, Handler eventHandler, Object eventListener) {
        super(uri);
    }
}
