/*
 * Each child is laid out one full height below the previous one, and dragging any child moves the
 * others by the same dy, so the pages travel together. On release, the released child's top is
 * turned into the first page's top and passed to settleTop, whose result is shifted back by the
 * child's index: with a height of 1000 and the second page let go at 300, settleTop gets -700,
 * which is past -800, so the first page is shown and the target is 1000. onLayout places pages
 * from the page field only while ViewDragHelper is idle and not settling, and otherwise keeps the
 * current offset.
 */
package com.lzy.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Replacement for the lzy VerticalSlide widget (not served): two full-height pages one above the
 * other. Dragging the first page up past a fifth of the height (or flinging it) turns to the
 * second; dragging the second down turns back, unless drag-back is off. Pulling the first page
 * down past the threshold asks the pull-down listener.
 */
public class VerticalSlide extends ViewGroup {

    public static final int PAGE_FIRST = 1;
    public static final int PAGE_SECOND = 2;

    /** Told the page shown after a turn: PAGE_FIRST or PAGE_SECOND. */
    public interface OnPageChangeListener {
        void onPageChanged(int page);
    }

    /** Told of a pull down past the threshold; false lets the page spring back. */
    public interface OnPullDownListener {
        boolean onPullDown();
    }

    protected final ViewDragHelper dragHelper;
    protected int page = PAGE_FIRST;
    protected boolean shouldDragBack = true;
    protected OnPageChangeListener pageListener;
    protected OnPullDownListener pullDownListener;
    private float downY;

    public VerticalSlide(Context context) {
        this(context, null);
    }

    public VerticalSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageListener = listener;
    }

    public void setOnPullDownListener(OnPullDownListener listener) {
        pullDownListener = listener;
    }

    public void setShouldDragBack(boolean shouldDragBack) {
        this.shouldDragBack = shouldDragBack;
    }

    /** Goes back to the first page. */
    public void goTop() {
        View first = getChildAt(0);
        if (first != null && dragHelper.smoothSlideViewTo(first, 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
        setPage(PAGE_FIRST);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View first = getChildAt(0);
        int top = first == null ? 0 : first.getTop();
        if (first != null && !dragHelper.continueSettling(false) && dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            top = page == PAGE_SECOND ? -getHeight() : 0;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, top + i * getHeight(), getWidth(), top + (i + 1) * getHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragHelper.processTouchEvent(ev);
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            View shown = getChildAt(page == PAGE_SECOND ? 1 : 0);
            if (shown != null && Math.abs(dy) > dragHelper.getTouchSlop()) {
                boolean canScroll = dy > 0 ? shown.canScrollVertically(-1) : shown.canScrollVertically(1);
                if (!canScroll && canDrag(dy)) {
                    dragHelper.shouldInterceptTouchEvent(ev);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /** Whether a drag by dy (down positive) moves the pages. */
    protected boolean canDrag(float dy) {
        if (page == PAGE_FIRST) {
            return dy < 0 ? getChildCount() > 1 : pullDownListener != null;
        }
        return dy > 0 && shouldDragBack;
    }

    protected void setPage(int newPage) {
        if (newPage != page) {
            page = newPage;
            if (pageListener != null) {
                pageListener.onPageChanged(newPage);
            }
        }
    }

    /** Where a page let go at top with velocity yvel comes to rest. */
    protected int settleTop(View child, int top, float yvel) {
        int threshold = getHeight() / 5;
        if (page == PAGE_FIRST) {
            if (getChildCount() > 1 && (top < -threshold || yvel < -2000)) {
                setPage(PAGE_SECOND);
                return -getHeight();
            }
            if (top > threshold && pullDownListener != null && pullDownListener.onPullDown()) {
                return top;
            }
            return 0;
        }
        if (top > -getHeight() + threshold || yvel > 2000) {
            setPage(PAGE_FIRST);
            return 0;
        }
        return -getHeight();
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return true;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getHeight();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return top;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != changedView) {
                    child.offsetTopAndBottom(dy);
                }
            }
            onDragged(changedView, left, top, dx, dy);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int index = indexOfChild(releasedChild);
            int firstTop = releasedChild.getTop() - index * getHeight();
            int target = settleTop(releasedChild, firstTop, yvel) + index * getHeight();
            if (dragHelper.settleCapturedViewAt(0, target)) {
                ViewCompat.postInvalidateOnAnimation(VerticalSlide.this);
            }
        }
    }

    /** A page moved while dragged or settling. */
    protected void onDragged(View view, int left, int top, int dx, int dy) {
    }
}
