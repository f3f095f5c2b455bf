/*
 * Turns a downward drag on a scrolling root view into a stretch of a header zoom view. The
 * constructor has the subclass build the root view first. It then inflates the optional zoom and
 * header views from attributes and lets the subclass place them in handleStyledAttributes, before
 * the root view fills this layout. onInterceptTouchEvent takes over a touch once it moves down
 * past the touch slop while isReadyForPullStart holds. onTouchEvent then feeds each move to
 * pullHeaderToZoom and the listener. On lift it calls smoothScrollToTop and onPullZoomEnd.
 */
package com.zallarix.widget.pullzoom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.cyrovel.youxin.R;

/**
 * A layout around one scrolling view (the root view, made by the subclass) with a zoom view on
 * top: pulling down while the root view is at its top stretches the zoom view (pullHeaderToZoom
 * with the negative pull distance); letting go shrinks it back (smoothScrollToTop). The zoom and
 * header views may come from the layout attributes zoomView and headerView.
 */
public abstract class PullToZoomBase extends LinearLayout {

    /**
     * The pull distance is divided by this, so a 60 px pull stretches the header by 30 px.
     */
    private static final float FRICTION = 2.0f;

    protected View mRootView;
    protected View mHeaderView;
    protected View mZoomView;

    private boolean isZoomEnabled = true;
    private boolean isParallax = true;
    private boolean isZooming;
    private boolean isHideHeader;
    private boolean isBeingDragged;
    private final int touchSlop;
    private float lastMotionY;
    private float lastMotionX;
    /**
     * Y of the touch-down; the zoom is always measured from here, not from the previous move.
     */
    private float initialMotionY;
    private OnPullZoomListener onPullZoomListener;

    public PullToZoomBase(Context context) {
        this(context, null);
    }

    public PullToZoomBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The root view is made before the attributes are read, so handleStyledAttributes can
        // already add views to it.
        mRootView = createRootView(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToZoomView);
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            int zoomViewResId = a.getResourceId(R.styleable.PullToZoomView_zoomView, 0);
            // 0 is the default returned when the attribute is absent; the zoom view then stays
            // null here.
            if (zoomViewResId > 0) {
                mZoomView = inflater.inflate(zoomViewResId, null, false);
            }
            int headerViewResId = a.getResourceId(R.styleable.PullToZoomView_headerView, 0);
            if (headerViewResId > 0) {
                mHeaderView = inflater.inflate(headerViewResId, null, false);
            }
            isParallax = a.getBoolean(R.styleable.PullToZoomView_isHeaderParallax, true);
            handleStyledAttributes(a);
        } finally {
            // Recycled in finally so the TypedArray is returned even if the subclass throws.
            a.recycle();
        }
        addView(mRootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract View createRootView(Context context, AttributeSet attrs);

    public abstract void handleStyledAttributes(TypedArray a);

    /** Stretches the zoom view; newScrollValue is the (negative) pull distance. */
    protected abstract void pullHeaderToZoom(int newScrollValue);

    /** Shrinks the zoom view back to its height. */
    protected abstract void smoothScrollToTop();

    /** Whether the root view is at its top, so a pull down zooms. */
    protected abstract boolean isReadyForPullStart();

    public abstract void setHeaderView(View headerView);

    public abstract void setZoomView(View zoomView);

    public View getPullRootView() {
        return mRootView;
    }

    public View getZoomView() {
        return mZoomView;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public boolean isPullToZoomEnabled() {
        return isZoomEnabled;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        isZoomEnabled = zoomEnabled;
    }

    public boolean isParallax() {
        return isParallax;
    }

    public void setParallax(boolean parallax) {
        isParallax = parallax;
    }

    public boolean isZooming() {
        return isZooming;
    }

    public boolean isHideHeader() {
        return isHideHeader;
    }

    public void setHideHeader(boolean hideHeader) {
        isHideHeader = hideHeader;
    }

    public void setOnPullZoomListener(OnPullZoomListener listener) {
        onPullZoomListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With zoom off or the header hidden no touch is taken, so the root view scrolls as usual.
        if (!isPullToZoomEnabled() || isHideHeader()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        // Once a drag has started, every later event of the gesture is claimed without checking
        // again.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPullStart()) {
                    // The start point is recorded only while the root view is at its top.
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = event.getX();
                    isBeingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPullStart()) {
                    float y = event.getY();
                    float diff = y - lastMotionY;
                    float xDiff = Math.abs(event.getX() - lastMotionX);
                    // A drag starts only on a downward move beyond the slop that is more vertical
                    // than horizontal. With slop 8, a move from (50, 100) to (55, 112) gives diff
                    // 12 and xDiff 5, so it starts. An upward move has a negative diff and never
                    // does.
                    if (diff > touchSlop && diff > xDiff) {
                        lastMotionY = y;
                        isBeingDragged = true;
                    }
                }
                break;
            default:
                break;
        }
        // Returning true hands the rest of the gesture to onTouchEvent instead of the child.
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPullToZoomEnabled() || isHideHeader()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the down when ready so the following moves reach this view.
                if (isReadyForPullStart()) {
                    lastMotionY = initialMotionY = event.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // isBeingDragged is set only in onInterceptTouchEvent, so moves act only after
                // that method claimed the gesture.
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    // Only downward travel from the start counts. Going from 100 to 160 gives
                    // min(-60, 0) / 2 = -30. Above the start the value is 0, the resting height.
                    int scroll = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
                    pullHeaderToZoom(scroll);
                    if (onPullZoomListener != null) {
                        onPullZoomListener.onPullZooming(scroll);
                    }
                    isZooming = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // The header is shrunk back and the listener told only if at least one move
                    // stretched it.
                    if (isZooming) {
                        smoothScrollToTop();
                        if (onPullZoomListener != null) {
                            onPullZoomListener.onPullZoomEnd();
                        }
                        isZooming = false;
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** Told while the zoom view is pulled (the negative distance) and when it is let go. */
    public interface OnPullZoomListener {
        void onPullZooming(int newScrollValue);

        void onPullZoomEnd();
    }
}
