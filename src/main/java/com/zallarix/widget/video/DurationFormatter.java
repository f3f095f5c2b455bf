package com.zallarix.widget.video;

import java.util.Locale;

/**
 * Formats play times and gives access to the player that plays last.
 */
public class DurationFormatter {

    private DurationFormatter() {
    }

    /** Milliseconds as "mm:ss", or "h:mm:ss" from an hour on; negative counts as 0. */
    public static String format(int millis) {
        int totalSeconds = Math.max(0, millis) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** The player that played last, or null. */
    public static VideoPlayerStandard getCurrentPlayer() {
        return VideoPlayerStandard.getCurrentPlayer();
    }

    /** Stops the player that plays. */
    public static void release() {
        VideoPlayerStandard.releaseAllVideos();
    }
}
