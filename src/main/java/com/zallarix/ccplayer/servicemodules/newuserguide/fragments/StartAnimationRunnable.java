/*
 * Runnable that starts the given AnimationDrawable when run, so the start can be posted and
 * deferred rather than called inline.
 */
package com.zallarix.ccplayer.servicemodules.newuserguide.fragments;

import android.graphics.drawable.AnimationDrawable;

class StartAnimationRunnable implements Runnable {
    final NewUserGiftFragment fragment;
    final AnimationDrawable drawable;

    StartAnimationRunnable(NewUserGiftFragment newUserGiftFragment, AnimationDrawable animation) {
        this.fragment = newUserGiftFragment;
        drawable = animation;
    }

    public void run() {
        drawable.start();
    }
}
