package com.zallarix.ccplayer.servicemodules.videos.activities;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.zallarix.widget.video.VideoPlayerStandard;

/**
 * Moves the continuous detail page between the place of the tapped list player (topOffset below
 * the top) and its own place. The web page and the comment bar are hidden while it moves; the
 * empty view stays behind the moving page.
 */
class VideoTransitionHelper {

    /** The list player that opened the page; set by the launch, cleared on release. */
    static VideoPlayerStandard activePlayer;

    private static final long DURATION = 300;

    private final int topOffset;
    private final View detailView;
    private final View emptyView;
    private final View webView;
    private final View commentLayout;
    private ObjectAnimator animator;

    VideoTransitionHelper(int topOffset, View detailView, View emptyView, View webView, View commentLayout) {
        this.topOffset = topOffset;
        this.detailView = detailView;
        this.emptyView = emptyView;
        this.webView = webView;
        this.commentLayout = commentLayout;
    }

    /** From the list player's place up to the top; listener hears the end. */
    void animateIn(Animator.AnimatorListener listener) {
        start(topOffset, 0, listener);
    }

    /** Hides the page's content and moves it back down to the list player's place. */
    void animateOut(Animator.AnimatorListener listener) {
        webView.setVisibility(View.INVISIBLE);
        commentLayout.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        start(detailView.getTranslationY(), topOffset, listener);
    }

    private void start(float from, float to, Animator.AnimatorListener listener) {
        // A move still running is stopped without telling its listener, so an unfinished enter
        // does not show the content again while the page leaves.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ObjectAnimator.ofFloat(detailView, "translationY", from, to);
        animator.setDuration(DURATION);
        animator.addListener(listener);
        animator.start();
    }

    void release() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        activePlayer = null;
    }
}
