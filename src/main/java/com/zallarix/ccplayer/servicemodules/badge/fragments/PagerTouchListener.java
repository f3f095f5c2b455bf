/*
 * Installed on the header pager by PersonalBadgeFragment. On each move it asks the tab pager not
 * to intercept while the header pager reports canSwitch. Any other action clears that request. It
 * always returns false, so the header pager still handles the event.
 */
package com.zallarix.ccplayer.servicemodules.badge.fragments;

import android.view.MotionEvent;
import android.view.View;

import com.zallarix.widget.NoScrollViewPager;

class PagerTouchListener implements View.OnTouchListener {
    final PersonalBadgeFragment fragment;
    final NoScrollViewPager pager;

    PagerTouchListener(PersonalBadgeFragment fragment, NoScrollViewPager pager) {
        this.fragment = fragment;
        this.pager = pager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // performClick on the header pager at the end of each gesture.
                fragment.headerPager.performClick();
                break;
            default:
                break;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (fragment.headerPager.canSwitch()) {
                pager.requestDisallowInterceptTouchEvent(true);
            }
        } else {
            // Down, up and cancel all clear the request, so a new gesture starts with interception
            // allowed again.
            pager.requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }
}
