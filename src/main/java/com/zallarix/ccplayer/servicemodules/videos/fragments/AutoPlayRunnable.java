package com.zallarix.ccplayer.servicemodules.videos.fragments;

/**
 * Starts the video that is fully in view once the short video tab is shown.
 */
class AutoPlayRunnable implements Runnable {

    final ShortVideosFragment fragment;

    AutoPlayRunnable(ShortVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getListView() != null) {
            fragment.autoPlayVisibleVideo(fragment.getListView());
        }
    }
}
