package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served): a SmoothStreaming stream.
 */
public class SsMediaSource extends MediaSource {

    public SsMediaSource(Uri uri, com.google.android.exoplayer2.upstream.DataSource.Factory manifestDataSourceFactory,
             com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource.Factory chunkSourceFactory, Handler eventHandler, Object eventListener) {
        super(uri);
    }
}
