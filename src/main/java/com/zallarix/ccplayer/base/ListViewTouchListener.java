/*
 * Touch listener for the activity's list. When a touch ends it clicks the list, and while the soft
 * keyboard is up it hides the keyboard and takes the touch.
 */
package com.zallarix.ccplayer.base;

import android.view.MotionEvent;
import android.view.View;

class ListViewTouchListener implements View.OnTouchListener {
    final BaseXListViewActivity activity;

    ListViewTouchListener(BaseXListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // On ACTION_UP the touch is forwarded to the list as a click.
            case MotionEvent.ACTION_UP:
                this.activity.listView.performClick();
                break;
        }
        // Returning true consumes the event, so the list's own touch handling does not run while
        // the keyboard is closing. Otherwise the list handles the touch as usual.
        if (this.activity.isSoftKeyboardPopUp()) {
            this.activity.hideSoftKeyboard();
            return true;
        }
        return false;
    }
}
