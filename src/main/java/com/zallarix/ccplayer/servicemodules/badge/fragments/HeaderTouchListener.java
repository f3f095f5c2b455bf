/*
 * Installed on the tab ViewPager by PersonalBadgeFragment to keep horizontal drags away from the
 * enclosing header pager. Each gesture records its down point and classifies later moves as
 * horizontal or vertical once one axis passes the touch slop and outweighs the other. While the
 * gesture counts as horizontal, every move asks the header pager not to intercept. The listener
 * always returns false, so the pager still receives and handles every event itself.
 */
package com.zallarix.ccplayer.servicemodules.badge.fragments;

import android.view.MotionEvent;
import android.view.View;

import com.zallarix.widget.NoScrollViewPager;

class HeaderTouchListener implements View.OnTouchListener {
    private float downX;
    private float downY;
    /**
     * Reset to vertical on every down event, so each gesture starts out classified as vertical.
     */
    private boolean isVertical;
    final NoScrollViewPager pager;
    final PersonalBadgeFragment fragment;
    final int touchSlop;

    HeaderTouchListener(PersonalBadgeFragment fragment, NoScrollViewPager pager, int touchSlop) {
        this.fragment = fragment;
        this.pager = pager;
        this.touchSlop = touchSlop;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // performClick on the pager at the end of each gesture.
                pager.performClick();
                break;
            default:
                break;
        }
        // Deltas are computed before the down branch, so on a down event they still refer to the
        // previous gesture and go unused.
        final float moveX = ev.getX();
        final float moveY = ev.getY();
        final float deltaX = Math.abs(moveX - downX);
        final float deltaY = Math.abs(moveY - downY);
        final float absMoveX = deltaX;
        final float absMoveY = deltaY;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            isVertical = true;
            downX = moveX;
            downY = moveY;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Example: with touchSlop 16, a move of dx 20 and dy 5 switches to horizontal, while
            // dx 10 and dy 8 matches neither branch and keeps the previous classification.
            if (absMoveX > touchSlop && absMoveX > absMoveY) {
                isVertical = false;
            } else if (absMoveY > touchSlop && absMoveY > absMoveX) {
                isVertical = true;
            }
            // Sent again on every move while horizontal; nothing here sends false, so clearing it
            // is left to other code.
            if (!isVertical) {
                fragment.headerPager.requestHeaderViewPagerDisallowInterceptTouchEvent(true);
            }
        }
        return false;
    }
}
