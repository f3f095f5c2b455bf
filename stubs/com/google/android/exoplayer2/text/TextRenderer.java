package com.google.android.exoplayer2.text;

import java.util.List;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served): the text renderer; a is told the cues to show.
 */
public final class TextRenderer {

    private TextRenderer() {
    }

    public interface Output {
        void onCues(List<Cue> cues);
    }
}
