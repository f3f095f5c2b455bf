/*
 * Hides only the soft keyboard when the outer refresh wrapper is touched, leaving the send panel
 * as it is. It returns false so the wrapper still handles the touch.
 */
package com.zallarix.ccplayer.servicemodules.photowall.customviews;

import android.view.MotionEvent;
import android.view.View;

class SendViewTouchListener implements View.OnTouchListener {

    final PhotoDetailView view;

    SendViewTouchListener(PhotoDetailView view)
    {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        view.sendView.hideSoftInput();
        return false;
    }
}
