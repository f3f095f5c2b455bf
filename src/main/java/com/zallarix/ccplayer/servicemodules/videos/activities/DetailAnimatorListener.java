/*
 * Animator listener tied to a ContinuousVideoDetailActivity. A finished animation calls the
 * activity's hideActivity, a cancelled one calls removeActivity instead, and start and repeat are
 * ignored.
 */
package com.zallarix.ccplayer.servicemodules.videos.activities;

import android.animation.Animator;

// 动画状态监听
class DetailAnimatorListener implements Animator.AnimatorListener {

    final ContinuousVideoDetailActivity activity;

    DetailAnimatorListener(ContinuousVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // do nothing
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.hideActivity();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        activity.removeActivity();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // do nothing
    }
}
