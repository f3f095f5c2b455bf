/*
 * Closes the story cover detail screen when the vertical slide widget reports a pull-down gesture,
 * by calling finish on the activity it was given.
 */
package com.zallarix.ccplayer.servicemodules.story.activities;

import com.lzy.widget.VerticalSlide;

class CoverDetailDragBackListener implements VerticalSlide.OnPullDownListener {
    final StoryCoverDetailActivity activity;

    CoverDetailDragBackListener(StoryCoverDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPullDown() {
        this.activity.finish();
        // The false result goes back to the widget after the activity has already been asked to
        // finish.
        return false;
    }
}
