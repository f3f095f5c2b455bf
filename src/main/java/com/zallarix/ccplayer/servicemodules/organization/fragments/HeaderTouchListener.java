/*
 * Watches each touch on the header and, once a move is judged horizontal, asks the header view
 * pager to stop outer views from intercepting the gesture. It always returns false, so the touch
 * still reaches the view.
 */
package com.zallarix.ccplayer.servicemodules.organization.fragments;

import android.view.MotionEvent;
import android.view.View;

class HeaderTouchListener implements View.OnTouchListener {
    private boolean isVerticalSwipe;
    private float downX;
    private float downY;
    final OrganizationDetailFragment fragment;
    final int touchSlop;

    HeaderTouchListener(OrganizationDetailFragment fragment, int touchSlop) {
        this.fragment = fragment;
        this.touchSlop = touchSlop;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float crruentX = event.getX();
        float currentY = event.getY();
        // Distances are measured from the last ACTION_DOWN point; on a down event they use the
        // previous gesture's start and are not read.
        float dx = Math.abs(crruentX - downX);
        float dy = Math.abs(currentY - downY);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isVerticalSwipe = true;
            downX = crruentX;
            downY = currentY;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A direction is only chosen past touchSlop, and the larger axis wins; a move inside
            // the slop keeps the last choice, so every gesture starts as vertical.
            if (dx > touchSlop && dx > dy) {
                isVerticalSwipe = false;
            } else if (dy > touchSlop && dy > dx) {
                isVerticalSwipe = true;
            }
            // 横向滑动时不让外层拦截
            if (!isVerticalSwipe) {
                fragment.headerViewPager.requestHeaderViewPagerDisallowInterceptTouchEvent(true);
            }
        }

        return false;
    }
}
