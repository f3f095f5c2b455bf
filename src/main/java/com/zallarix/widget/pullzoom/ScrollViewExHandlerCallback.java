package com.zallarix.widget.pullzoom;

import android.os.Handler;
import android.os.Message;

/**
 * Follows a ScrollViewEx's fling after the finger lifted: while its scroll position still
 * changes, it reports the position and checks again a moment later.
 */
class ScrollViewExHandlerCallback implements Handler.Callback {

    private static final long CHECK_DELAY = 50;

    final ScrollViewEx scrollView;

    ScrollViewExHandlerCallback(ScrollViewEx scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean handleMessage(Message msg) {
        int scrollY = scrollView.getScrollY();
        if (scrollY != scrollView.scrollY) {
            scrollView.scrollY = scrollY;
            if (scrollView.scrollListener != null) {
                scrollView.scrollListener.onScrollChanged(scrollY);
            }
            scrollView.handler.sendMessageDelayed(scrollView.handler.obtainMessage(), CHECK_DELAY);
        }
        return true;
    }
}
