package com.zallarix.widget.exoplayer;

import com.google.android.exoplayer2.LoadControl;

/**
 * Decides how far ahead the player buffers: up to 30 seconds while playing, and only up to 10
 * seconds while the user has paused, so a paused video does not keep using data.
 */
class PlaybackHelper implements LoadControl {

    private static final long PLAYING_BUFFER_US = 30000000L;
    private static final long PAUSED_BUFFER_US = 10000000L;

    private volatile boolean paused;

    void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public boolean shouldContinueLoading(long bufferedDurationUs) {
        return bufferedDurationUs < (paused ? PAUSED_BUFFER_US : PLAYING_BUFFER_US);
    }
}
