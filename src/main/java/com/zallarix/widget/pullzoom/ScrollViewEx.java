/*
 * ScrollView that reports its current vertical scroll offset to an optional ScrollListener on
 * every touch event, before the normal scroll handling runs. It also hands an empty message to its
 * handler 50 ms after a finger lifts.
 */
package com.zallarix.widget.pullzoom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewEx extends ScrollView {
    public ScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    ScrollListener scrollListener;

    public interface ScrollListener {
        void onScrollChanged(int scrollY);
    }

     Handler handler = new Handler(new ScrollViewExHandlerCallback(this));

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (scrollListener != null) {
            // The offset is read before super handles the event, so the listener sees the position
            // from before this event.
            scrollY = getScrollY();
            scrollListener.onScrollChanged(scrollY);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Post a delayed message to the handler callback once the touch ends
                handler.sendMessageDelayed(handler.obtainMessage(), 50);
                break;
        }

        return super.onTouchEvent(ev);
    }

    int scrollY;

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
