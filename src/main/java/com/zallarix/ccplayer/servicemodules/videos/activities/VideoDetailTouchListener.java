package com.zallarix.ccplayer.servicemodules.videos.activities;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reading on in the page (a drag upwards) folds the player away and shows the "start playing"
 * title; the page still scrolls, since the touch is not consumed.
 */
class VideoDetailTouchListener implements View.OnTouchListener {

    final VideoDetailActivity activity;
    private float downY;

    VideoDetailTouchListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Display mode 2 shows the player; 1 has it folded away.
                if (activity.displayMode == 2 && downY - event.getY() > VideoDetailActivity.CORNER_RADIUS
                        && !activity.hideAnimator.isRunning()) {
                    activity.displayMode = 1;
                    activity.mTitleBar.getTitleView().setVisibility(View.VISIBLE);
                    activity.hideAnimator.start();
                }
                break;
        }
        return false;
    }
}
