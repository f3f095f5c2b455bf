/*
 * Drives the TextView's built-in marquee through its selected state, which the marquee needs in
 * order to move: the constructor turns it on, stopScroll and resumeScroll switch it, and the
 * scrolling flag records which was last asked for. While attached to a window it listens on the
 * default EventBus, and each settings event restarts a running marquee.
 */
package com.zallarix.widget.marquee;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A one-line text that scrolls sideways (a marquee). stopScroll pauses it, and with clear also
 * empties it; resumeScroll starts it again. A change of the marquee settings (EBMarquee) restarts
 * the scrolling.
 */
public class MarqueeView extends TextView {

    private boolean scrolling = true;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee without end.
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    public void stopScroll(boolean clear) {
        scrolling = false;
        setSelected(false);
        if (clear) {
            setText(null);
        }
    }

    public void resumeScroll() {
        scrolling = true;
        setSelected(true);
    }

    public boolean isScrolling() {
        return scrolling;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check keeps a second attach from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBMarquee event) {
        if (scrolling) {
            // Clearing and then setting selection again restarts the marquee; a paused view stays
            // paused.
            setSelected(false);
            setSelected(true);
        }
    }
}
