package com.zallarix.ccplayer.servicemodules;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The tab bar's snapshot slides out: it shows while sliding, and at the end the bar counts as
 * hidden.
 */
class BarHideAnimatorListener extends AnimatorListenerAdapter {

    private final HomeTabViewHelper helper;

    BarHideAnimatorListener(HomeTabViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        helper.snapshot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        helper.snapshot.setVisibility(View.GONE);
        helper.hidden = true;
    }
}
