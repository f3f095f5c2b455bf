package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served): the timeline of prepared media, one window per item.
 */
public class Timeline {

    private final boolean seekable;
    private final boolean dynamic;

    public Timeline(boolean seekable, boolean dynamic) {
        this.seekable = seekable;
        this.dynamic = dynamic;
    }

    /** The number of windows. */
    public int getWindowCount() {
        return 1;
    }

    /** Fills window with window index's flags. */
    public Window getWindow(int index, Window window) {
        window.isSeekable = seekable;
        window.isDynamic = dynamic;
        return window;
    }

    /** A window: d is whether it can be seeked in, e whether it is still growing (live). */
    public static final class Window {
        public boolean isSeekable;
        public boolean isDynamic;
    }
}
