/*
 * Hides the soft keyboard on any touch of the supplementary screen's root view and consumes the
 * event.
 */
package com.zallarix.ccplayer.servicemodules.reports;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.zallarix.util.InputMethodUtil;

class ReportTwoTouchListener implements View.OnTouchListener{

    final ReportTwoActivity activity;

    ReportTwoTouchListener(ReportTwoActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        InputMethodUtil.hideSoftInput(activity);
        // Returning true consumes the touch, so the root view takes no further action on it.
        return true;
    }
}
