package com.google.android.exoplayer2.text;

import java.util.List;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served), under the shrunk names its one caller uses: the text renderer; a is told the cues to show.
 */
public final class k {

    private k() {
    }

    public interface a {
        void a(List<b_2> cues);
    }
}
