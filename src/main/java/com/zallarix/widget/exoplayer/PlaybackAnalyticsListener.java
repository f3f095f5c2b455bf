package com.zallarix.widget.exoplayer;

import com.zallarix.util.Logger2;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.c_2;
import com.google.android.exoplayer2.p;

/**
 * Logs the playback of a video: loading, state changes with the number of times playback had to
 * buffer again, and errors.
 */
class PlaybackAnalyticsListener implements c_2.a {

    private static final String TAG = "video";

    private int lastState = c_2.STATE_IDLE;
    private int rebufferCount;

    @Override
    public void a(boolean isLoading) {
        Logger2.debug(TAG, "loading: " + isLoading);
    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        // Buffering after the video was ready is a stall the user sees.
        if (playbackState == c_2.STATE_BUFFERING && lastState == c_2.STATE_READY) {
            rebufferCount++;
        }
        lastState = playbackState;
        Logger2.debug(TAG, "state: " + playbackState + ", playWhenReady: " + playWhenReady + ", rebuffers: " + rebufferCount);
    }

    @Override
    public void a() {
        Logger2.debug(TAG, "position discontinuity");
    }

    @Override
    public void a(ExoPlaybackException error) {
        Logger2.debug(TAG, "playback error: " + error);
    }

    @Override
    public void a(p timeline, Object manifest) {
        Logger2.debug(TAG, "timeline windows: " + (timeline == null ? 0 : timeline.a()));
    }

    @Override
    public void c() {
        Logger2.debug(TAG, "tracks changed");
    }
}
