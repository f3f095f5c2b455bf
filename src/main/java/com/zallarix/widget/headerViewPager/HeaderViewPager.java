package com.zallarix.widget.headerViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A vertical layout whose first child is a header above a pager of pages. Dragging up first
 * scrolls the header away, up to the cut-off offset (a title bar that stays on top); from then on
 * ("stickied") the current page's own view scrolls. Dragging down scrolls the page back to its
 * top first, then brings the header back.
 */
public class HeaderViewPager extends LinearLayout {

    private final HeaderScrollHelper scrollHelper = new HeaderScrollHelper();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    private VelocityTracker velocityTracker;

    private int cutOffset;
    private int maxY;
    private float downX;
    private float downY;
    private float lastY;
    private boolean verticalDrag;
    private boolean decided;
    private boolean scrollDisabled;
    private boolean childTop = true;
    /** The header took a move of the gesture under way. */
    private boolean headerTookMove;
    /** Set by a child for the rest of a gesture: the header then takes no move of it. */
    private boolean childDisallowsScroll;

    private OnScrollListener onScrollListener;
    private OnChildTopListener onChildTopListener;

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /** The header view that a pull-to-zoom parent stretches: the first child. */
    public View getZoomView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer container) {
        scrollHelper.setCurrentScrollableContainer(container);
        updateChildTop();
    }

    /** Height of what stays visible on top once the header has scrolled away. */
    public void setCutOffset(int cutOffset) {
        this.cutOffset = cutOffset;
        requestLayout();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setOnChildTopListener(OnChildTopListener listener) {
        onChildTopListener = listener;
    }

    /** Stops this layout from scrolling its header. */
    public void setScrollDisable() {
        scrollDisabled = true;
    }

    public void setScrollEnable() {
        scrollDisabled = false;
    }

    /** The header has scrolled fully away. */
    public boolean isStickied() {
        return getScrollY() >= maxY;
    }

    /** The header is fully shown. */
    public boolean isHeadTop() {
        return getScrollY() <= 0;
    }

    /** The current page is scrolled to its top. */
    public boolean isChildTop() {
        return scrollHelper.isTop();
    }

    /** Whether the gesture under way may switch pages: it is not a drag of the header. */
    public boolean canSwitch() {
        return !verticalDrag;
    }

    /**
     * A child (such as a pager swiped sideways) keeps the header from scrolling until the finger
     * is lifted.
     */
    public void requestHeaderViewPagerDisallowInterceptTouchEvent(boolean disallow) {
        childDisallowsScroll = disallow;
    }

    public int getMaxY() {
        return maxY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header != null) {
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            maxY = Math.max(0, header.getMeasuredHeight() - cutOffset);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && height > 0) {
                // the pages below the header fill the view once the header has scrolled away
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (header != null && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), MeasureSpec.getSize(heightMeasureSpec) - maxY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (scrollDisabled) {
            return super.dispatchTouchEvent(ev);
        }
        float x = ev.getX();
        float y = ev.getY();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastY = y;
                decided = false;
                verticalDrag = false;
                childDisallowsScroll = false;
                headerTookMove = false;
                scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!decided) {
                    float dx = Math.abs(x - downX);
                    float dy = Math.abs(y - downY);
                    if (dx > touchSlop || dy > touchSlop) {
                        decided = true;
                        verticalDrag = dy > dx;
                    }
                }
                float deltaY = lastY - y;
                lastY = y;
                if (verticalDrag && !childDisallowsScroll && (!isStickied() || (isChildTop() && deltaY < 0 && !isHeadTop()))) {
                    scrollBy(0, (int) deltaY);
                    headerTookMove = true;
                    // the header took this move: the page below does not scroll with it
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (verticalDrag) {
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int velocityY = (int) -velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minimumVelocity && !(isStickied() && (velocityY > 0 || !isChildTop()))) {
                        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, maxY);
                        postInvalidateOnAnimation();
                    }
                }
                velocityTracker.recycle();
                velocityTracker = null;
                if (headerTookMove) {
                    // the children did not see the header's moves: they get a cancel, not the up
                    int action = ev.getAction();
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    boolean handled = super.dispatchTouchEvent(ev);
                    ev.setAction(action);
                    return handled;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        int clamped = Math.max(0, Math.min(y, maxY));
        super.scrollTo(x, clamped);
        if (onScrollListener != null) {
            onScrollListener.onScroll(clamped, maxY);
        }
        updateChildTop();
    }

    private void updateChildTop() {
        boolean top = isChildTop();
        if (top != childTop) {
            childTop = top;
            if (onChildTopListener != null) {
                onChildTopListener.onChildTopStateChange(top);
            }
        }
    }

    /** Told of every scroll: how far the header has scrolled, of at most maxY. */
    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    /** The scroll listener under a second name. */
    public interface b_2 extends OnScrollListener {
    }

    /** Told when the current page reaches or leaves its top. */
    public interface OnChildTopListener {
        void onChildTopStateChange(boolean isChildTop);
    }
}
