package com.zallarix.widget.ngview;

import android.view.View;

/**
 * The right arrow: scrolls the photo row one view width to the right.
 */
class ArrowRightClickListener implements View.OnClickListener {

    final PhotoHorizontalScrollView owner;

    ArrowRightClickListener(PhotoHorizontalScrollView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.scrollView.smoothScrollBy(owner.scrollView.getWidth(), 0);
    }
}
