/*
 * Maps the rank list's vertical scroll offset onto the more-menu fraction, so the menu fades in as
 * the header scrolls away.
 */
package com.zallarix.ccplayer.servicemodules.badge.activities;

import com.zallarix.widget.pullzoom.PullToZoomListView;

class BadgeRankScrollListener implements PullToZoomListView.ScrollYListener {
    final BadgeRankActivity activity;

    BadgeRankScrollListener(BadgeRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollYChanged(int y) {
        // Zoom gestures and negative offsets from over-scroll leave the fraction unchanged.
        if (activity.listView.isZooming() || y < 0) {
            return;
        }
        // Example: with minHeaderHeight 200, y = 50 gives 0.25, and any y above 200 is clamped to
        // 1.
        if (y <= activity.minHeaderHeight) {
            float fraction = y * 1.0f / activity.minHeaderHeight;
            activity.moreMenu.setFraction(fraction);
        } else {
            activity.moreMenu.setFraction(1f);
        }
    }
}
