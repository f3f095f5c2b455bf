package com.zallarix.widget.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

/**
 * The player of a video list row: it tells whether it plays, and its controls hide a few seconds
 * after they were shown while it plays.
 */
public class ListVideoPlayerStandard extends VideoPlayerStandard {

    private static final long DISMISS_DELAY = 2500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            if (isInPlayingState()) {
                startButton.setVisibility(GONE);
            }
        }
    };

    public ListVideoPlayerStandard(Context context) {
        super(context);
    }

    public ListVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isInPlayingState() {
        return currentState == STATE_PLAYING;
    }

    /** Shows the controls of the playing state. */
    public void showPlayingUi() {
        setState(STATE_PLAYING);
    }

    /** Hides the controls after a short while, if it still plays then. */
    public void startDismissTimer() {
        handler.removeCallbacks(dismissTask);
        handler.postDelayed(dismissTask, DISMISS_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(dismissTask);
        super.onDetachedFromWindow();
    }
}
