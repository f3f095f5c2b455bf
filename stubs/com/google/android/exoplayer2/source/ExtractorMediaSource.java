package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.c_2;
import com.google.android.exoplayer2.upstream.d;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served), under the shrunk names its one caller uses: a plain media file (mp4 and the like).
 */
public class ExtractorMediaSource extends n {

    public ExtractorMediaSource(Uri uri, d.a dataSourceFactory, c_2 extractorsFactory, Handler eventHandler, Object eventListener) {
        super(uri);
    }
}
