package com.zallarix.widget.exoplayer;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Feeds touches to the player's gesture detector (seek, volume, brightness, taps) and ends a
 * seek when the finger lifts.
 */
class VideoTouchListener implements View.OnTouchListener {

    final YouXinPlayer player;
    final GestureDetector gestureDetector;

    VideoTouchListener(YouXinPlayer player, GestureDetector gestureDetector) {
        this.player = player;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            player.finishSeeking();
        }
        return true;
    }
}
