package com.zallarix.ccplayer.servicemodules.videos.activities;

/**
 * Runs after the comment list was asked for: with comments (position is their count) the page is
 * scrolled down to them.
 */
class CommentScrollTask implements Runnable {

    final ContinuousVideoDetailActivity activity;
    final int position;

    CommentScrollTask(ContinuousVideoDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        if (position > 0 && !activity.isFinishing()) {
            activity.scrollToComments();
        }
    }
}
