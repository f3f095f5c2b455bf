package com.google.android.exoplayer2.source;

import android.net.Uri;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served): a media source, the address of the media and what kind of timeline it gives.
 */
public abstract class MediaSource {

    protected final Uri uri;

    protected MediaSource(Uri uri) {
        this.uri = uri;
    }

    /** Whether its one window can be seeked in. */
    public boolean isSeekable() {
        return true;
    }

    /** Whether its window is still growing (a live stream). */
    public boolean isDynamic() {
        return false;
    }
}
