package com.zallarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * A WebView that knows whether it is being scrolled (between a finger move and the next lift) and
 * whether it is selecting text (a text-selection action mode is open).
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
        scrolling = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            scrolling = false;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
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
        return track(super.startActionMode(callback, type));
    }

    @Override
    public ActionMode startActionModeForChild(View originalView, ActionMode.Callback callback) {
        return track(super.startActionModeForChild(originalView, callback));
    }

    private ActionMode track(ActionMode mode) {
        selectionMode = mode != null;
        return mode;
    }

    @Override
    public void clearFocus() {
        selectionMode = false;
        super.clearFocus();
    }
}
