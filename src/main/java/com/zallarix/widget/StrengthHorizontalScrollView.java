package com.zallarix.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that reports its scroll state: TOUCH_SCROLL while the finger moves it,
 * then FLING while it keeps moving after the finger lifted, IDLE once it stops (polled every
 * delay ms through the handler set with setHandler).
 */
public class StrengthHorizontalScrollView extends HorizontalScrollView {

    public enum ScrollType {
        IDLE, TOUCH_SCROLL, FLING
    }

    Handler handler;
    ScrollViewListener scrollListener;
    ScrollType scrollType = ScrollType.IDLE;
    int lastScrollX = -9999999;
    int delay = 50;
    private final Runnable scrollTask = new StrengthScrollTask(this);

    public StrengthHorizontalScrollView(Context context) {
        super(context);
    }

    public StrengthHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setOnScrollStateChangedListener(ScrollViewListener listener) {
        scrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                scrollType = ScrollType.TOUCH_SCROLL;
                if (scrollListener != null) {
                    scrollListener.onScrollChanged(scrollType);
                }
                if (handler != null) {
                    handler.removeCallbacks(scrollTask);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (handler != null) {
                    handler.post(scrollTask);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Told of each change of the scroll state. */
    public interface ScrollViewListener {
        void onScrollChanged(ScrollType scrollType);
    }
}
