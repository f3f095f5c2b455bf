/*
 * Draws a copy of the current expanded group's header over the top of the list and keeps it in
 * step with scrolling. Each onScroll runs updatePinnedHeader, which finds the group from the first
 * visible row, refills the pinned view only when that group changes, and works out a negative
 * offset when the next header row climbs into it. dispatchDraw paints the view at that offset, and
 * dispatchTouchEvent uses the same offset and height to catch taps on it.
 */
package com.zallarix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An expandable list that keeps the header of the group being read pinned at its top. The pinned
 * view is filled by the adapter's getGroupView (handed the pinned view for reuse), is pushed up by
 * the next group's header, and a tap on it collapses that group.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    private View headerView;
    private int headerWidth;
    private int headerHeight;
    private boolean headerVisible;
    private int headerOffset;
    private int pinnedGroup = -1;
    private boolean headerTouched;
    private OnScrollListener userScrollListener;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        // Registers through super because the overriding setter only stores the caller's listener;
        // this keeps the list's scroll events coming here.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnScrollListener(this);
    }

    /** The view pinned at the top; it should be the group view layout of the adapter. */
    public void setHeaderView(View view) {
        headerView = view;
        if (view != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The caller's listener is kept aside and called from onScrollStateChanged and onScroll,
        // so the view's own registration is never replaced.
        userScrollListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureHeader();
    }

    private void measureHeader() {
        if (headerView != null) {
            // The header gets the list's exact width and an unspecified height, so it takes the
            // height its content needs.
            measureChild(headerView, MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            // The pinned view is never added as a child; it is laid out at the top-left here and
            // drawn by hand in dispatchDraw.
            headerView.layout(0, 0, headerWidth, headerHeight);
            // Data may have changed, so the pinned view is filled again.
            pinnedGroup = -1;
            updatePinnedHeader();
        }
    }

    /**
     * Shows the header of the first visible row's group while that group is expanded, and pushes
     * it up as the next group's header row reaches it.
     */
    void updatePinnedHeader() {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        if (headerView == null || adapter == null || getChildCount() == 0) {
            headerVisible = false;
            return;
        }
        int first = getFirstVisiblePosition();
        long packed = getExpandableListPosition(first);
        int group = getPackedPositionGroup(packed);
        // No pin when the first row maps to nothing, when its group is collapsed, or when it is
        // the group's own header row still fully on screen (top at or below zero).
        if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL || group < 0 || !isGroupExpanded(group)
                || (getPackedPositionType(packed) == PACKED_POSITION_TYPE_GROUP && getChildAt(0).getTop() >= 0)) {
            headerVisible = false;
            invalidate();
            return;
        }
        if (group != pinnedGroup) {
            View filled = adapter.getGroupView(group, true, headerView, this);
            // The adapter may return a new view instead of reusing the given one; that view then
            // needs its own measure and layout before it can be drawn.
            if (filled != headerView) {
                headerView = filled;
                measureHeader();
                headerView.layout(0, 0, headerWidth, headerHeight);
            }
            pinnedGroup = group;
        }
        headerOffset = 0;
        int nextGroupFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
        // Only when a next group exists and its header row is on screen. Example: a 60 px header
        // with the next header's top at 40 gives an offset of 40 - 60 = -20, so the pinned copy is
        // drawn 20 px higher.
        if (group + 1 < adapter.getGroupCount() && nextGroupFlat - first < getChildCount()) {
            View next = getChildAt(nextGroupFlat - first);
            if (next != null && next.getTop() < headerHeight) {
                headerOffset = next.getTop() - headerHeight;
            }
        }
        headerVisible = true;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible && headerView != null) {
            int save = canvas.save();
            canvas.translate(0, headerOffset);
            canvas.clipRect(0, 0, headerWidth, headerHeight);
            drawChild(canvas, headerView, getDrawingTime());
            canvas.restoreToCount(save);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (headerVisible) {
            // With an offset of -20 and a height of 60, touches from y -20 to 40 count, so only
            // the part still on screen can be hit.
            boolean inHeader = ev.getY() >= headerOffset && ev.getY() <= headerOffset + headerHeight;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    headerTouched = inHeader;
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap needs both the down and the up inside the header. The group is
                    // collapsed and selected so the list jumps to its header row, and pinnedGroup
                    // is cleared so the next pass refills the view.
                    if (headerTouched && inHeader && pinnedGroup >= 0) {
                        headerTouched = false;
                        collapseGroup(pinnedGroup);
                        setSelectedGroup(pinnedGroup);
                        pinnedGroup = -1;
                        updatePinnedHeader();
                        return true;
                    }
                    headerTouched = false;
                    break;
                default:
                    break;
            }
            // Every event of a gesture that began on the header is consumed, so the rows beneath
            // neither scroll nor get clicked.
            if (headerTouched) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updatePinnedHeader();
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
