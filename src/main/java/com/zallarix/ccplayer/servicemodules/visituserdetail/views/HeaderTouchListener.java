package com.zallarix.ccplayer.servicemodules.visituserdetail.views;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A new touch on the profile header lets the header zoom again, whatever an earlier sideways
 * swipe of the tab pages switched off. The header still gets every event.
 */
class HeaderTouchListener implements View.OnTouchListener {
    final NewVisitUserFragment fragment;

    HeaderTouchListener(NewVisitUserFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            fragment.headerPager.setZoomEnabled(true);
        }
        return false;
    }
}
