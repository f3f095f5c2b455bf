/*
 * Touch listener that returns true for every event, so the view it is attached to consumes all of
 * its own touches.
 */
package com.zallarix.ccplayer.servicemodules.fans.widgets;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final StateTextView stateTextView;

    ConsumeTouchListener(StateTextView stateTextView) {
        this.stateTextView = stateTextView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
