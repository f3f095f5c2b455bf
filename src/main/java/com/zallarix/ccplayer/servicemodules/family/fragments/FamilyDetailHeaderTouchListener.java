/*
 * Decides whether a touch gesture on the family detail header is vertical or horizontal. Once it
 * is horizontal, it asks the header pager to keep its parents from intercepting the touch. downX,
 * downY and isVertical persist between calls, so one listener instance follows one gesture at a
 * time.
 */
package com.zallarix.ccplayer.servicemodules.family.fragments;

import android.view.MotionEvent;
import android.view.View;

class FamilyDetailHeaderTouchListener implements View.OnTouchListener {

    private float downX;
    private float downY;
    /**
     * Reset to true on each ACTION_DOWN; it changes only when a move goes beyond touchSlop along
     * the dominant axis.
     */
    private boolean isVertical;
    private final FamilyDetailFragment fragment;

    /**
     * Distance a move must exceed, in the same units as the event coordinates, before the drag
     * direction is decided.
     */
    private final int touchSlop;

    FamilyDetailHeaderTouchListener(FamilyDetailFragment fragment, int touchSlop) {
        this.fragment = fragment;
        this.touchSlop = touchSlop;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        float x = event.getX();
        float y = event.getY();
        // These distances are computed before the ACTION_DOWN check, so on a down event they
        // measure from the previous gesture's origin and go unused.
        float xError = Math.abs(x - downX);
        float yError = Math.abs(y - downY);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isVertical = true;
            downX = x;
            downY = y;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Example with touchSlop 8: dx 12 and dy 5 mark the drag horizontal; dx 5 and dy 6
            // pass neither test and keep the earlier decision.
            if (xError > touchSlop && xError > yError) {
                this.isVertical = false;
            } else if (yError > touchSlop && yError > xError) {
                this.isVertical = true;
            }
            // a horizontal drag keeps the header pager from taking the touch
            if (!isVertical) {
                fragment.headerViewPager.requestHeaderViewPagerDisallowInterceptTouchEvent(true);
            }
        }
        // Returning false lets the header view keep receiving and handling the event.
        return false;
    }
}
