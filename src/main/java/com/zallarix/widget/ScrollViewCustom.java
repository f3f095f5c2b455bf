package com.zallarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that tells its listener when scrolling has stopped, and whether it
 * stopped at the left end, the right end or in between. After a finger lifts, the scroll position
 * is checked every checkDelay ms until it no longer changes.
 */
public class ScrollViewCustom extends HorizontalScrollView {

    /** Told when scrolling stops, then where it stopped. */
    public interface OnScrollStopListener {
        void onScrollStop();

        void onScrollToLeft();

        void onScrollToRight();

        void onScrollToMiddle();
    }

    OnScrollStopListener scrollListener;
    int lastScrollX;
    /** The width of the scrolled child. */
    int childWidth;
    int checkDelay = 100;
    final Runnable scrollCheckTask = new ScrollStateChecker(this);

    public ScrollViewCustom(Context context) {
        super(context);
    }

    public ScrollViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollStopListener(OnScrollStopListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        childWidth = getChildCount() > 0 ? getChildAt(0).getWidth() : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            lastScrollX = getScrollX();
            removeCallbacks(scrollCheckTask);
            postDelayed(scrollCheckTask, checkDelay);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollCheckTask);
        super.onDetachedFromWindow();
    }
}
