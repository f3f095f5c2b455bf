/*
 * Hides the soft keyboard and the send panel whenever the inner comment list is touched. It
 * returns false so the list still receives the event and scrolls normally.
 */
package com.zallarix.ccplayer.servicemodules.photowall.customviews;

import android.view.MotionEvent;
import android.view.View;

class InputResetTouchListener implements View.OnTouchListener {

    final PhotoDetailView view;

    InputResetTouchListener(PhotoDetailView view)
    {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        view.sendView.hideSoftInput();
        view.sendView.hidePanel();
        return false;
    }
}
