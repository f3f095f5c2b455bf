package com.zallarix.widget.tabbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Lays a WebTabPagerWithBlank out again once its hint bar has finished sliding, so the pager
 * below takes the space the hint left or gave up.
 */
class HintAnimatorListener extends AnimatorListenerAdapter {

    final WebTabPagerWithBlank owner;

    HintAnimatorListener(WebTabPagerWithBlank owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.requestLayout();
    }
}
