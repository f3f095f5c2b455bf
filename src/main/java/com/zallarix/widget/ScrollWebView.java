/*
 * Tracks two flags that a caller can poll. scrolling is set by every scroll change and cleared on
 * a new touch or 200 ms after a lift. selectionMode is set whenever an action mode starts, and
 * cleared when a wrapped mode is destroyed or focus is cleared. Started modes pass through track,
 * and the typed start wraps the page's callback in SelectionCallback so that the end of the mode
 * is seen.
 */
package com.zallarix.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * A WebView that knows whether it is being scrolled (between a finger move and the next lift) and
 * whether it is selecting text (a text-selection action mode is open, until it is destroyed).
 */
public class ScrollWebView extends WebView {

    private boolean scrolling;
    private boolean selectionMode;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Also fires for fling and programmatic scrolls, so the flag is set even without a finger
        // down.
        scrolling = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            scrolling = false;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The flag stays set for 200 ms after the lift; scroll changes from a fling that lasts
            // longer set it again.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrolling = false;
                }
            }, 200);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return track(super.startActionMode(callback));
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        return track(super.startActionMode(new SelectionCallback(callback), type));
    }

    @Override
    public ActionMode startActionModeForChild(View originalView, ActionMode.Callback callback) {
        return track(super.startActionModeForChild(originalView, callback));
    }

    private ActionMode track(ActionMode mode) {
        // A null mode means none was started, so selection is taken as off.
        selectionMode = mode != null;
        return mode;
    }

    @Override
    public void clearFocus() {
        selectionMode = false;
        super.clearFocus();
    }

    /**
     * Hands every call on to the page's callback; the selection ends when its mode is destroyed.
     * From API 23 the one-argument form comes through the typed one, so every mode is wrapped.
     */
    private class SelectionCallback extends ActionMode.Callback2 {
        private final ActionMode.Callback callback;

        SelectionCallback(ActionMode.Callback callback) {
            this.callback = callback;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return callback.onCreateActionMode(mode, menu);
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return callback.onPrepareActionMode(mode, menu);
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return callback.onActionItemClicked(mode, item);
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Each end of a wrapped mode clears the flag before the page's own handler runs.
            selectionMode = false;
            callback.onDestroyActionMode(mode);
        }

        @Override
        public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
            // A plain Callback has no content rect, so the default of Callback2, which covers the
            // whole view, is used instead.
            if (callback instanceof ActionMode.Callback2) {
                ((ActionMode.Callback2) callback).onGetContentRect(mode, view, outRect);
            } else {
                super.onGetContentRect(mode, view, outRect);
            }
        }
    }
}
