package com.zallarix.widget.ngview;

import android.view.View;

import com.zallarix.widget.StrengthHorizontalScrollView;

/**
 * Once the photo row stops, shows each arrow only where the row can still scroll.
 */
class ScrollStateChangedListener implements StrengthHorizontalScrollView.ScrollViewListener {

    final PhotoHorizontalScrollView owner;

    ScrollStateChangedListener(PhotoHorizontalScrollView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollChanged(StrengthHorizontalScrollView.ScrollType scrollType) {
        if (scrollType == StrengthHorizontalScrollView.ScrollType.IDLE) {
            owner.setArrowLeftVisiblity(owner.canScrollLeft() ? View.VISIBLE : View.GONE);
            owner.setArrowRightVisiblity(owner.canScrollRight() ? View.VISIBLE : View.GONE);
        }
    }
}
