/*
 * Touch handler for a BaseXListViewFragment's list that stores gesture positions in the fragment
 * and hides the soft keyboard on touch down. On release it chooses a glide direction from the
 * vertical travel. For each event it returns the fragment's isConsumedTouchEvent value, and it
 * lifts the parent's intercept block on release and on any action other than down or move.
 */
package com.zallarix.ccplayer.base;

import android.view.MotionEvent;
import android.view.View;

class BaseXListViewTouchListener implements View.OnTouchListener {
    final BaseXListViewFragment fragment;

    BaseXListViewTouchListener(BaseXListViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        switch (ev.getAction()) {
            // performClick is called on every release, ahead of the glide check further down.
            case MotionEvent.ACTION_UP:
                this.fragment.listView.performClick();
                break;
            default:
                break;
        }
        // Read before the position updates and returned unchanged, whichever branch runs.
        boolean res = fragment.isConsumedTouchEvent();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.fragment.mPosY = ev.getY();
            this.fragment.mCurPosX = ev.getX();
            this.fragment.mCurPosY = ev.getY();
            this.fragment.hideSoftKeyboard();

        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // A mostly vertical move keeps the parent from intercepting the gesture
            if (fragment.mCurPosX != 0 || fragment.mCurPosY != 0) {
                if (Math.abs(ev.getX() - fragment.mCurPosX) - Math.abs(ev.getY() - fragment.mCurPosY) < 0) {
                    fragment.requestParentViewDisallowInterceptTouchEvent(true);
                }
            }
            fragment.mCurPosX = ev.getX();
            fragment.mCurPosY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // mCurPosY holds the last down or move y, so the travel must exceed 25 px. A touch
            // down at y=100 with a last move at y=130 gives +30 and a downward glide, while a tap
            // with no move gives 0 and neither glide.
            if (fragment.mCurPosY - fragment.mPosY > 0 && Math.abs(fragment.mCurPosY - fragment.mPosY) > 25) {
                fragment.listDownGlide();
            } else if (fragment.mCurPosY - fragment.mPosY < 0 && Math.abs(fragment.mCurPosY - fragment.mPosY) > 25) {
                fragment.listUpGlide();
            }
            fragment.requestParentViewDisallowInterceptTouchEvent(false);
        } else {
            fragment.requestParentViewDisallowInterceptTouchEvent(false);
        }
        return res;
    }
}
