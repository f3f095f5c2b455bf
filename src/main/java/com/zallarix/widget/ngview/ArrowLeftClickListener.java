package com.zallarix.widget.ngview;

import android.view.View;

/**
 * The left arrow: scrolls the photo row one view width to the left.
 */
class ArrowLeftClickListener implements View.OnClickListener {

    final PhotoHorizontalScrollView owner;

    ArrowLeftClickListener(PhotoHorizontalScrollView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.scrollView.smoothScrollBy(-owner.scrollView.getWidth(), 0);
    }
}
