/*
 * Keeps vertical scrolling from taking the gesture while the header pager can switch pages: on a
 * move the tab view pager asks outer views not to intercept, and any other action lifts that
 * request.
 */
package com.zallarix.ccplayer.servicemodules.organization.fragments;

import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager是水平滑动的时候不允许上下滑
 *
 */
class ViewPagerTouchListener implements View.OnTouchListener {
    final OrganizationDetailFragment fragment;

    ViewPagerTouchListener(OrganizationDetailFragment fragment) {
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
        return false;
    }
}
