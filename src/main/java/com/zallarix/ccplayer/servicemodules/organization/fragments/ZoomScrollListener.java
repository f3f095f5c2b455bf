package com.zallarix.ccplayer.servicemodules.organization.fragments;

import android.view.ViewGroup;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.widget.pullzoom.PullToZoomListView;

/**
 * @see OrganizationRewardListFragment#setListener()
 */
class ZoomScrollListener implements PullToZoomListView.ScrollYListener {
    final OrganizationRewardListFragment fragment;
    private int zoomHeight;

    ZoomScrollListener(OrganizationRewardListFragment fragment) {
        this.fragment = fragment;
        // Same 320 as ZOOM_VIEW_INIT_HEIGHT, but converted here with dp2px.
        this.zoomHeight = ScreenUtils.dp2px(320.0F);
    }

    @Override
    public void onScrollYChanged(int scrollY) {
        // Ignored while the view is zooming or during overscroll (negative scrollY).
        if (fragment.mOverlapPullToZoomListView.isZooming() || scrollY < 0) return;
        ViewGroup.LayoutParams layoutParams = fragment.mZoomView.getLayoutParams();
        int oldHeight = layoutParams.height;

        if (scrollY == 0) {
            layoutParams.height = zoomHeight;
        } else {
            // Height shrinks one-to-one with scroll. At 3x density, 960 - 300 leaves 660px.
            layoutParams.height = Math.max(0, zoomHeight - scrollY);
        }
        // The list reports a scroll on every layout pass: params set again unchanged would ask for
        // another pass without end, so only a new height is applied.
        if (layoutParams.height != oldHeight) {
            fragment.mZoomView.setLayoutParams(layoutParams);
        }
    }
}
