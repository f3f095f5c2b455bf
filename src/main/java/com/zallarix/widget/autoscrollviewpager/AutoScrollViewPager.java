/*
 * Drives page changes from a Handler on the main looper. startAutoScroll posts scrollTask after
 * the interval, and each run moves one page ahead, wrapping from the last to the first, then posts
 * itself again. dispatchTouchEvent keeps the touching flag, which makes a run skip its move but
 * keep the loop going. Detaching drops the pending run, and attaching again restarts the loop when
 * autoScroll is still set.
 */
package com.zallarix.widget.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that moves to the next page every interval while auto scroll is on. A touch pauses
 * the scrolling until the finger lifts.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * In milliseconds, as passed to Handler.postDelayed.
     */
    public static final long DEFAULT_INTERVAL = 4000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = DEFAULT_INTERVAL;
    private boolean autoScroll;
    private boolean touching;

    /**
     * Each run posts itself again at its end, so one post keeps the loop alive; returning early
     * without posting is what ends it.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (!autoScroll) {
                return;
            }
            PagerAdapter adapter = getAdapter();
            if (!touching && adapter != null && adapter.getCount() > 1) {
                int next = getCurrentItem() + 1;
                // With 3 pages, current item 2 gives next 3, which wraps to 0.
                setCurrentItem(next >= adapter.getCount() ? 0 : next, true);
            }
            // Posted even while touching or with a single page, so moving resumes by itself once
            // that changes.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A new value takes effect from the next post.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps repeated calls from queueing a second loop, which would double the
        // pace.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    public boolean isAutoScroll() {
        return autoScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // autoScroll stays set here, so onAttachedToWindow can restart the loop.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            startAutoScroll();
        }
    }
}
