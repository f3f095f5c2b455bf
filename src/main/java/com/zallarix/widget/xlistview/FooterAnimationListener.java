package com.zallarix.widget.xlistview;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the footer spinner's opening turn: a refreshing footer keeps spinning, any other stops
 * with its arc reset.
 */
class FooterAnimationListener implements Animation.AnimationListener {

    final ProgressFooterView footerView;

    FooterAnimationListener(ProgressFooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (footerView.refreshing) {
            footerView.circleView.setVisibility(View.VISIBLE);
            footerView.progressDrawable.start();
        } else {
            footerView.progressDrawable.stop();
            footerView.progressDrawable.setStartEndTrim(0f, 0.8f);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
