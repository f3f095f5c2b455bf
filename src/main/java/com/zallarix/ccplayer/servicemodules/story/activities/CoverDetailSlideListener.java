/*
 * When the vertical slide widget reports page state 2, this makes the activity's web fragment
 * visible to the user and turns off dragging back on the slide.
 */
package com.zallarix.ccplayer.servicemodules.story.activities;

import com.lzy.widget.VerticalSlide;

class CoverDetailSlideListener implements VerticalSlide.OnPageChangeListener {
    final StoryCoverDetailActivity activity;

    CoverDetailSlideListener(StoryCoverDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(int newState) {
        // Any other state leaves both the fragment hint and the drag-back setting as they were.
        if (newState == 2) {
            this.activity.webFragment.setUserVisibleHint(true);
            this.activity.verticalSlide.setShouldDragBack(false);
        }
    }
}
