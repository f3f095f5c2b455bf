/*
 * Hides the soft keyboard when the picture grid is touched, then returns false so the grid still
 * handles the touch.
 */
package com.zallarix.ccplayer.servicemodules.reports;

import android.view.MotionEvent;
import android.view.View;

import com.zallarix.util.InputMethodUtil;

class ReportTwoBodyTouchListener implements View.OnTouchListener{

    final ReportTwoActivity activity;

    ReportTwoBodyTouchListener(ReportTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        InputMethodUtil.hideSoftInput(activity);
        // Returning false lets the grid react to the event normally.
        return false;
    }
}
