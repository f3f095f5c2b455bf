/*
 * Settles which nested pager gets a touch. During a move, if the header pager reports it can
 * switch, the tab pager's inner ViewPager asks its parents not to intercept the touch. Every other
 * action clears that request.
 */
package com.zallarix.ccplayer.servicemodules.family.fragments;

import android.view.MotionEvent;
import android.view.View;

class ChannelDetailTouchListener implements View.OnTouchListener {

    private final ChannelDetailFragment fragment;

    ChannelDetailTouchListener(ChannelDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (fragment.headerViewPager.canSwitch()) {
                fragment.tabViewPager.getViewPager().requestDisallowInterceptTouchEvent(true);
            }
        } else {
            fragment.tabViewPager.getViewPager().requestDisallowInterceptTouchEvent(false);
        }
	    // Returning false leaves the event unconsumed, so the view's own touch handling still
	    // runs.
	    return false;
    }
}
