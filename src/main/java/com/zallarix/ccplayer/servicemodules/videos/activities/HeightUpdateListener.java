package com.zallarix.ccplayer.servicemodules.videos.activities;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Moves the height of a view of the detail page with its animator, frame by frame.
 */
class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final VideoDetailActivity activity;
    final ViewGroup.LayoutParams layoutParams;
    final View view;

    HeightUpdateListener(VideoDetailActivity activity, ViewGroup.LayoutParams layoutParams, View view) {
        this.activity = activity;
        this.layoutParams = layoutParams;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layoutParams.height = (Integer) animation.getAnimatedValue();
        view.setLayoutParams(layoutParams);
    }
}
