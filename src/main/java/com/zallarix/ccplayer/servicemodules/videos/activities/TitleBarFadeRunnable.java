package com.zallarix.ccplayer.servicemodules.videos.activities;

import android.animation.ObjectAnimator;
import android.view.View;

import com.cyrovel.youxin.R;
import com.orangegangsters.github.swipyrefreshlayout.library.WebViewSwipeRefreshLayout2;

/**
 * Run once the title bar is laid out: builds the two animations of the detail page. Hiding folds
 * the player away, lets the page grow from visibleHeight to invisibleHeight and fades in the
 * "start playing" title; showing does the reverse.
 */
class TitleBarFadeRunnable implements Runnable {

    final VideoDetailActivity activity;
    final int invisibleHeight;
    final int visibleHeight;

    TitleBarFadeRunnable(VideoDetailActivity activity, int invisibleHeight, int visibleHeight) {
        this.activity = activity;
        this.invisibleHeight = invisibleHeight;
        this.visibleHeight = visibleHeight;
    }

    @Override
    public void run() {
        View player = activity.videoPlayer;
        View page = ((WebViewSwipeRefreshLayout2) activity.findViewById(R.id.swipyRefreshLayout)).getWebView();
        View title = activity.mTitleBar.getTitleView();
        int playerHeight = player.getLayoutParams().height;
        activity.hideAnimator.playTogether(activity.createHeightAnimator(player, playerHeight, 0),
                activity.createHeightAnimator(page, visibleHeight, invisibleHeight),
                ObjectAnimator.ofFloat(title, "alpha", 0f, 1f));
        activity.showAnimator.playTogether(activity.createHeightAnimator(player, 0, playerHeight),
                activity.createHeightAnimator(page, invisibleHeight, visibleHeight),
                ObjectAnimator.ofFloat(title, "alpha", 1f, 0f));
    }
}
