/*
 * Moves an activity's content view into a frame that a ViewDragHelper drags horizontally from the
 * left edge. The drag position is kept in contentLeft, which onLayout uses to place the content
 * and drawChild uses to shade the uncovered strip. On release the helper settles the content at 0
 * or at the full width, and reaching the full width finishes the activity.
 */
package com.zallarix.widget.swipeback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an activity's content so that dragging it from the left edge slides it to the right; let
 * go past a third of the width (or flung) it slides out and the activity finishes, else it slides
 * back.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * On a release without rightward fling, a content left beyond this part of the width finishes.
     * With width 900, releasing at 350 (over 300) slides out.
     */
    private static final float FINISH_FRACTION = 1f / 3;

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View content;
    private boolean enableGesture = true;
    private int contentLeft;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        // Edge tracking lets tryCaptureView require that the touch began at the left edge.
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /** Moves the activity's content into this layout. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child is moved under this layout, and this layout takes its place in
        // the decor.
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public boolean isEnableGesture() {
        return enableGesture;
    }

    /** Slides the content out and finishes the activity. */
    public void scrollToFinishActivity() {
        // smoothSlideViewTo returns true while motion is needed; computeScroll then runs it, and
        // onViewPositionChanged finishes at the full width. With no motion needed or no content,
        // the activity finishes at once.
        if (content != null && dragHelper.smoothSlideViewTo(content, getWidth(), content.getTop())) {
            invalidate();
        } else if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture) {
            return false;
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (content != null) {
            // Placing the content at contentLeft keeps the drag offset through relayouts.
            content.layout(contentLeft, 0, contentLeft + content.getMeasuredWidth(), content.getMeasuredHeight());
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle animation until the helper reports it done.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == content && contentLeft > 0) {
            // The shade fades from alpha 0x99 at left 0 to none at full width. At 360 of 1080 it
            // is 153 × 2/3 = 102.
            int alpha = (int) (0x99 * (1 - (float) contentLeft / getWidth()));
            canvas.clipRect(0, 0, contentLeft, getHeight());
            // The alpha in the top byte with zero color bits draws translucent black over the
            // strip left of the content.
            canvas.drawColor(alpha << 24);
        }
        return result;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return enableGesture && child == content && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            invalidate();
            // Finishes once, when the content is fully out, with no window transition since the
            // content has already slid away.
            if (left >= getWidth() && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward fling velocity finishes, even under a third of the width.
            boolean finish = xvel > 0 || contentLeft > getWidth() * FINISH_FRACTION;
            dragHelper.settleCapturedViewAt(finish ? getWidth() : 0, 0);
            invalidate();
        }
    }
}
