/*
 * Lays out adapter items side by side and scrolls them by redoing layout: a touch listener feeds
 * gestureDetector, whose GestureListener moves nextX or starts the Scroller and requests layout,
 * and onLayout then shifts the children by their distance from currentX. Each pass first recycles
 * children that the shift pushes fully off either edge, then asks the adapter for items to fill
 * the gaps on the right and left, then places every child from displayOffset. The children cover
 * the positions between leftViewIndex and rightViewIndex, both exclusive, and a set dataChanged
 * flag makes the next pass rebuild them at the same scroll offset.
 */
package com.zallarix.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * A list laid out from left to right: items are made by the adapter as they scroll into view,
 * views that scroll out are reused, and a fling keeps scrolling. A tap reports the item.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    protected ListAdapter adapter;
    boolean dataChanged = false;
    boolean hasNotifiedRunningLowOnData = false;
    final GestureDetector gestureDetector;
    private final Scroller scroller;
    /**
     * Views taken off screen, handed back to the adapter as convertView; poll gives null when the
     * pool is empty, so the adapter makes a new view.
     */
    private final LinkedList<View> recycledViews = new LinkedList<View>();
    private final DataSetObserver dataObserver = new HorizontalListDataObserver(this);
    /**
     * Adapter position just left of the first child; -1 while the first child is item 0 or there
     * are no children.
     */
    private int leftViewIndex = -1;
    /**
     * Adapter position just right of the last child, which is the next item fillListRight asks
     * for; 0 with no children.
     */
    private int rightViewIndex = 0;
    /**
     * currentX is the scroll offset the children are laid out at; nextX is the offset the next
     * layout moves them to, set by drags and flings.
     */
    private int currentX;
    private int nextX;
    /**
     * Largest scroll offset; unknown, hence MAX_VALUE, until fillListRight has measured the last
     * item.
     */
    private int maxX = Integer.MAX_VALUE;
    /**
     * Left coordinate of the first child, zero or negative once items have scrolled out on the
     * left.
     */
    private int displayOffset = 0;
    private View touchedChild;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureListener());
        setOnTouchListener(new HorizontalListTouchListener(this));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        // Unregisters first so that changes to a replaced adapter no longer reach this view.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /** Drops every child and goes back to the first item. */
    synchronized void reset() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller.forceFinished(true);
        removeAllViewsInLayout();
        // Old views came from the previous adapter or data, so they are not offered to the adapter
        // as convertView again.
        recycledViews.clear();
        requestLayout();
    }

    void unpressTouchedChild() {
        if (touchedChild != null) {
            touchedChild.setPressed(false);
            touchedChild = null;
        }
    }

    /**
     * viewPos -1 appends on the right and 0 inserts on the left. A positive height or width is
     * used exactly; WRAP_CONTENT and MATCH_PARENT, both negative, become an AT_MOST bound of the
     * inner height or of the full width.
     */
    private void addAndMeasureChild(View child, int viewPos) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        int heightSpec = params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(getHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.AT_MOST);
        int widthSpec = params.width > 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // New data keeps the scroll position: the children are rebuilt up to it.
            int oldX = currentX;
            leftViewIndex = -1;
            rightViewIndex = 0;
            displayOffset = 0;
            currentX = 0;
            maxX = Integer.MAX_VALUE;
            removeAllViewsInLayout();
            nextX = oldX;
            dataChanged = false;
        }
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Clamping nextX to 0..maxX also stops a fling that reaches either end.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // dx is how far the children move: currentX 100 and nextX 130 give dx -30, a shift of 30
        // pixels to the left. Removing runs before filling so that recycled views can be reused in
        // the same pass.
        int dx = currentX - nextX;
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;
        // While the fling is still running, a HorizontalListLayoutRunnable is queued so another
        // pass follows.
        if (!scroller.isFinished()) {
            post(new HorizontalListLayoutRunnable(this));
        }
    }

    private void fillList(int dx) {
        int edge = 0;
        // Filling works from the edges of the children as they stand before the shift; with no
        // children both edges start at 0.
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);
        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, int dx) {
        // Adds items while the shifted right edge is short of the view width and items remain.
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, recycledViews.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            // Example: currentX 0, right edge 900 after the last item and width 720 give maxX 180;
            // content narrower than the view gives 0.
            if (rightViewIndex == adapter.getCount() - 1) {
                // The last item has been placed, so the scroll range is now known.
                maxX = Math.max(0, currentX + rightEdge - getWidth());
            }
            rightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, int dx) {
        // Each item added on the left moves displayOffset back by its width, so positionItems
        // starts the row further left.
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, recycledViews.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(int dx) {
        // Dropping a left child adds its width to displayOffset so the remaining children keep
        // their places; leftViewIndex then points at the dropped item.
        View child = getChildAt(0);
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            recycledViews.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // A right child whose shifted left edge is at or past the width is dropped, and
        // rightViewIndex steps back so that item is asked for again.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycledViews.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            // displayOffset takes the shift, then the children are placed edge to edge from it at
            // the top padding, each at its measured size.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, getPaddingTop(), left + childWidth, getPaddingTop() + child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture detector is fed by HorizontalListTouchListener.
        boolean handled = super.dispatchTouchEvent(ev);
        // The pressed child is cleared at the end of a gesture, whatever the detector decided.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            unpressTouchedChild();
        }
        return handled;
    }

    /**
     * Uses each child's hit rectangle in this view's coordinates; -1 when the point lies on no
     * child.
     */
    private int childIndexAt(float x, float y) {
        Rect rect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains((int) x, (int) y)) {
                return i;
            }
        }
        return -1;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // A touch stops any fling; returning true makes the detector go on reporting the rest
            // of the gesture.
            scroller.forceFinished(true);
            unpressTouchedChild();
            int index = childIndexAt(e.getX(), e.getY());
            if (index >= 0) {
                touchedChild = getChildAt(index);
                touchedChild.setPressed(true);
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // velocityX is negated because a leftward fling, with negative velocity, must raise
            // the scroll offset; the fling is bounded to 0..maxX.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
            requestLayout();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            unpressTouchedChild();
            // Once a drag starts, the parent is asked not to take the gesture over. distanceX is
            // positive when the finger moves left, which raises nextX.
            getParent().requestDisallowInterceptTouchEvent(true);
            nextX += (int) distanceX;
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            int index = childIndexAt(e.getX(), e.getY());
            if (index >= 0) {
                View child = getChildAt(index);
                // Child index plus the position of the first child: leftViewIndex 4 and the third
                // child, index 2, give position 7.
                int position = leftViewIndex + 1 + index;
                OnItemClickListener listener = getOnItemClickListener();
                if (listener != null) {
                    listener.onItemClick(HorizontalListView.this, child, position, adapter.getItemId(position));
                }
                OnItemSelectedListener selectedListener = getOnItemSelectedListener();
                if (selectedListener != null) {
                    selectedListener.onItemSelected(HorizontalListView.this, child, position, adapter.getItemId(position));
                }
            }
            return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // With no adapter or no items, the size from super.onMeasure stands.
        if (heightMode != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            // Wrap content: as tall as the first item.
            View child = adapter.getView(0, recycledViews.peek(), this);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The item is measured with no limit either way; item height 80 with padding 10 and 10
            // under AT_MOST 90 gives 100, capped to 90.
            int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** The item at the left edge, or 0 before layout. */
    @Override
    public int getFirstVisiblePosition() {
        return leftViewIndex + 1;
    }

    @Override
    public int getLastVisiblePosition() {
        // With no children this is -1.
        return rightViewIndex - 1;
    }
}
