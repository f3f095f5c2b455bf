package com.zallarix.widget.ngview;

import android.view.View;

/**
 * Scrolls the photo row to its end (where the add button is).
 */
class ScrollToEndTask implements Runnable {

    final PhotoHorizontalScrollView owner;

    ScrollToEndTask(PhotoHorizontalScrollView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.scrollView.fullScroll(View.FOCUS_RIGHT);
    }
}
