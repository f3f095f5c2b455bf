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
            // Action 1 is ACTION_UP, and on it the touch is forwarded to the list as a click.
            case 1:
                this.activity.listView.performClick();
                break;
        }
        // While the soft keyboard is up, the touch only hides it. Returning true stops the list
        // from also handling the touch.
        if (this.activity.isSoftKeyboardPopUp()) {
            this.activity.hideSoftKeyboard();
            return true;
        }
        return false;
    }
}
