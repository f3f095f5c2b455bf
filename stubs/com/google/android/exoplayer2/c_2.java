package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served), under the shrunk names its one caller uses: the player type, its states and its event listener (a).
 */
public interface c_2 {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /** Player events. */
    interface a {
        /** Loading started or stopped. */
        void a(boolean isLoading);

        /** The play request or the state changed. */
        void a(boolean playWhenReady, int playbackState);

        /** The position jumped. */
        void a();

        void a(ExoPlaybackException error);

        /** The timeline of the prepared media. */
        void a(p timeline, Object manifest);

        /** The tracks changed. */
        void c();
    }
}
