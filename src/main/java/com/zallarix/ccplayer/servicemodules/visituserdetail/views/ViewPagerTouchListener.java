package com.zallarix.ccplayer.servicemodules.visituserdetail.views;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * While the profile's tab pages are swiped sideways (further than the touch slop, and more across
 * than down), the header does not zoom; it may again once the finger is lifted. The pager still
 * gets every event.
 */
class ViewPagerTouchListener implements View.OnTouchListener {
    final NewVisitUserFragment fragment;
    final int touchSlop;
    private float downX;
    private float downY;

    ViewPagerTouchListener(NewVisitUserFragment fragment, int touchSlop) {
        this.fragment = fragment;
        this.touchSlop = touchSlop;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                float dy = Math.abs(event.getY() - downY);
                if (dx > touchSlop && dx > dy) {
                    fragment.headerPager.setZoomEnabled(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fragment.headerPager.setZoomEnabled(true);
                break;
        }
        return false;
    }
}
