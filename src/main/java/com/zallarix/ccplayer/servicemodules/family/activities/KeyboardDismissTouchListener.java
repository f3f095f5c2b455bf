/*
 * Touch listener that hides the soft keyboard on any touch over its view and returns false, so the
 * touch still reaches the view's normal handling.
 */
package com.zallarix.ccplayer.servicemodules.family.activities;

import android.view.MotionEvent;
import android.view.View;

import com.zallarix.util.InputMethodUtil;

class KeyboardDismissTouchListener implements View.OnTouchListener {

    final BaseCreateActivity activity;

    KeyboardDismissTouchListener(BaseCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodUtil.hideKeyboard(activity);
        return false;
    }
}
