/*
 * A long press on a cell calls startDrag, which copies the cell's drawing into a bitmap, asks the
 * adapter to blank the cell and sets dragging. While dragging is set, onInterceptTouchEvent claims
 * every event. onTouchEvent then moves the bitmap with the finger and swaps items as the finger
 * crosses cells. An up or cancel event runs stopDrag, which frees the bitmap and asks the adapter
 * to show the cell again. dispatchDraw paints the bitmap over the grid on each frame. Both touch
 * methods record the down position, because the long-click callback has no coordinates of its own.
 */
package com.zallarix.widget.DragGridView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A grid whose cells can be reordered: a long press lifts a cell, its image follows the finger,
 * and passing over another cell moves the item there (the adapter, a DragGridAdapter, does the
 * moving). The first cell can be kept in place, and dragging can be switched off.
 */
public class DragGridView extends GridView {

    private boolean enableDrag = true;
    private boolean fixedFirst = true;
    private boolean dragging;
    private int dragPosition = INVALID_POSITION;
    private Bitmap dragBitmap;
    private float dragX;
    private float dragY;
    private int touchOffsetX;
    private int touchOffsetY;
    private float downX;
    private float downY;
    /**
     * An alpha of 200 out of 255 makes the floating image slightly see-through.
     */
    private final Paint dragPaint = new Paint();

    public DragGridView(Context context) {
        super(context);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        dragPaint.setAlpha(200);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return startDrag(view, position);
            }
        });
    }

    /** Whether cells can be dragged at all. */
    public void setEnableDrag(boolean enableDrag) {
        this.enableDrag = enableDrag;
    }

    /** Whether the first cell stays first: it cannot be dragged nor taken over by another cell. */
    public void setFixedFirst(boolean fixedFirst) {
        this.fixedFirst = fixedFirst;
    }

    public boolean isDragging() {
        return dragging;
    }

    private DragGridAdapter dragAdapter() {
        ListAdapter adapter = getAdapter();
        return adapter instanceof DragGridAdapter ? (DragGridAdapter) adapter : null;
    }

    boolean startDrag(View view, int position) {
        // Returning false leaves the long press unconsumed, for example on the first cell while
        // fixedFirst is set or when the adapter is not a DragGridAdapter.
        if (!enableDrag || dragAdapter() == null || (fixedFirst && position == 0)) {
            return false;
        }
        // Bitmap.createBitmap rejects a zero size, so a not-yet-measured view still gets a 1x1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        dragBitmap = bitmap;
        // With the finger down at (150, 320) on a cell whose top-left corner is at (100, 300), the
        // offset is (50, 20). The image is drawn at the finger minus that offset, so the same
        // point of the cell stays under the finger.
        touchOffsetX = (int) downX - view.getLeft();
        touchOffsetY = (int) downY - view.getTop();
        dragX = downX;
        dragY = downY;
        dragPosition = position;
        dragging = true;
        dragAdapter().hideView(position);
        invalidate();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        // Once a drag has begun, the rest of the gesture comes to this view's onTouchEvent and no
        // longer reaches the cells.
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                dragX = ev.getX();
                dragY = ev.getY();
                // pointToPosition gives INVALID_POSITION over gaps and outside the cells, and no
                // swap happens there. dragPosition follows the moved item, so dragging cell 2 over
                // cells 3 and then 4 swaps (2,3) and then (3,4).
                int target = pointToPosition((int) dragX, (int) dragY);
                if (target != INVALID_POSITION && target != dragPosition && !(fixedFirst && target == 0)) {
                    dragAdapter().swapView(dragPosition, target);
                    dragPosition = target;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
            default:
                break;
        }
        // While dragging, every event is consumed, including actions other than move, up and
        // cancel.
        return true;
    }

    private void stopDrag() {
        dragging = false;
        dragPosition = INVALID_POSITION;
        // Each drag makes its own snapshot, so the old one is freed and cleared here before the
        // next redraw.
        if (dragBitmap != null) {
            dragBitmap.recycle();
            dragBitmap = null;
        }
        DragGridAdapter adapter = dragAdapter();
        if (adapter != null) {
            adapter.showHideView();
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The image is drawn after the children so it floats above every cell.
        super.dispatchDraw(canvas);
        if (dragging && dragBitmap != null) {
            canvas.drawBitmap(dragBitmap, dragX - touchOffsetX, dragY - touchOffsetY, dragPaint);
        }
    }
}
