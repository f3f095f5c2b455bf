package com.zallarix.widget.exoplayer;

import com.zallarix.util.Logger2;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;

/**
 * Logs the playback of a video: loading, state changes with the number of times playback had to
 * buffer again, and errors.
 */
class PlaybackAnalyticsListener implements ExoPlayer.EventListener {

    private static final String TAG = "video";

    private int lastState = ExoPlayer.STATE_IDLE;
    private int rebufferCount;

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Logger2.debug(TAG, "loading: " + isLoading);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Buffering after the video was ready is a stall the user sees.
        if (playbackState == ExoPlayer.STATE_BUFFERING && lastState == ExoPlayer.STATE_READY) {
            rebufferCount++;
        }
        lastState = playbackState;
        Logger2.debug(TAG, "state: " + playbackState + ", playWhenReady: " + playWhenReady + ", rebuffers: " + rebufferCount);
    }

    @Override
    public void onPositionDiscontinuity() {
        Logger2.debug(TAG, "position discontinuity");
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Logger2.debug(TAG, "playback error: " + error);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        Logger2.debug(TAG, "timeline windows: " + (timeline == null ? 0 : timeline.getWindowCount()));
    }

    @Override
    public void onTracksChanged() {
        Logger2.debug(TAG, "tracks changed");
    }
}
