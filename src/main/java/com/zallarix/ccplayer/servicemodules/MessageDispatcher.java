package com.zallarix.ccplayer.servicemodules;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The tab bar's snapshot slides back in: at the end the real bar returns to its place and the
 * snapshot goes.
 */
class MessageDispatcher extends AnimatorListenerAdapter {

    private final HomeTabViewHelper helper;

    MessageDispatcher(HomeTabViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        helper.snapshot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) helper.bottomBar.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0);
        helper.bottomBar.setLayoutParams(layoutParams);
        helper.snapshot.setVisibility(View.GONE);
        helper.hidden = false;
    }
}
