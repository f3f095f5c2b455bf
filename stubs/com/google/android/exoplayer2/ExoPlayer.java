package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served): the player type, its states and its event listener (a).
 */
public interface ExoPlayer {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /** Player events. */
    interface EventListener {
        /** Loading started or stopped. */
        void onLoadingChanged(boolean isLoading);

        /** The play request or the state changed. */
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        /** The position jumped. */
        void onPositionDiscontinuity();

        void onPlayerError(ExoPlaybackException error);

        /** The timeline of the prepared media. */
        void onTimelineChanged(Timeline timeline, Object manifest);

        /** The tracks changed. */
        void onTracksChanged();
    }
}
