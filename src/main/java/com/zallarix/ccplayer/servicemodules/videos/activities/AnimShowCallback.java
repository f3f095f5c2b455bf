package com.zallarix.ccplayer.servicemodules.videos.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The page has moved into place: its web page and comment bar show.
 */
class AnimShowCallback extends AnimatorListenerAdapter {

    final ContinuousVideoDetailActivity activity;

    AnimShowCallback(ContinuousVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.showContent();
    }
}
