/*
 * Passes list scrolling on to ShortVideosFragment. Every scroll-state change is stored in
 * playState, scroll positions go to the fragment's onScroll, and coming to rest may autoplay a
 * visible video.
 */
package com.zallarix.ccplayer.servicemodules.videos.fragments;

import android.widget.AbsListView;

import com.zallarix.lib.network.api.NetworkUtil;

class ShortVideosScrollListener implements AbsListView.OnScrollListener {
    final ShortVideosFragment fragment;

    ShortVideosScrollListener(ShortVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // playState is set before the idle check, so it records every state, not only idle.
        this.fragment.playState = scrollState;
        // Each stop clears hasAutoPlayed, so the next idle can autoplay again, but autoplay runs
        // only on Wi-Fi.
        if (scrollState == SCROLL_STATE_IDLE) {
            this.fragment.hasAutoPlayed = false;
            if (NetworkUtil.isWifi()) {
                this.fragment.autoPlayVisibleVideo(view);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.fragment.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
