/*
 * One flag gates both the interception of touches and the view's own touch handling. While the
 * flag is false the view never claims a gesture, so no scroll or fling starts.
 */
package com.zallarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView whose scrolling by touch can be switched off; its children still get touches.
 */
public class DisableAndEnableScrollView extends ScrollView {

    private boolean scrollEnabled = true;

    public DisableAndEnableScrollView(Context context) {
        super(context);
    }

    public DisableAndEnableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits, so while disabled the superclass never sees these events.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while disabled leaves the event unhandled here.
        return scrollEnabled && super.onTouchEvent(ev);
    }
}
