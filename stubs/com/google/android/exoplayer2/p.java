package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served), under the shrunk names its one caller uses: the timeline of prepared media, one window per item.
 */
public class p {

    private final boolean seekable;
    private final boolean dynamic;

    public p(boolean seekable, boolean dynamic) {
        this.seekable = seekable;
        this.dynamic = dynamic;
    }

    /** The number of windows. */
    public int a() {
        return 1;
    }

    /** Fills window with window index's flags. */
    public b a(int index, b window) {
        window.d = seekable;
        window.e = dynamic;
        return window;
    }

    /** A window: d is whether it can be seeked in, e whether it is still growing (live). */
    public static final class b {
        public boolean d;
        public boolean e;
    }
}
