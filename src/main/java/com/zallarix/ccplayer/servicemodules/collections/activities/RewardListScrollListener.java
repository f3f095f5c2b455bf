package com.zallarix.ccplayer.servicemodules.collections.activities;

import android.view.ViewGroup;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.widget.pullzoom.PullToZoomListView;

class RewardListScrollListener implements PullToZoomListView.ScrollYListener {
    final CollectionRewardListActivity activity;
    /**
     * Full header height, 320dp converted to pixels.
     */
    private int headerHeight = ScreenUtils.dp2px(320.0F);

    RewardListScrollListener(CollectionRewardListActivity collectionRewardListActivity) {
        this.activity = collectionRewardListActivity;
    }

    @Override
    public void onScrollYChanged(int y) {
        // Skipped while zooming or overscrolled (y < 0).
        if (!this.activity.zoomListView.isZooming() && y >= 0) {
            // shrink the header with the scroll offset
            ViewGroup.LayoutParams headerViewParams = this.activity.zoomView.getLayoutParams();
            int oldHeight = headerViewParams.height;
            if (y == 0) {
                headerViewParams.height = this.headerHeight;
            } else {
                // The header shrinks by the scroll offset. For example, y = 100 gives 320dp −
                // 100px.
                headerViewParams.height = this.headerHeight - y;
            }
            // The list reports a scroll on every layout pass: params set again unchanged would ask
            // for another pass without end, so only a new height is applied.
            if (headerViewParams.height != oldHeight) {
                this.activity.zoomView.setLayoutParams(headerViewParams);
            }
            if (y <= this.activity.topPadding) {
                // Fades the menu in linearly. For example, topPadding 200 and y 50 gives 0.25, and
                // past topPadding it stays 1.
                this.activity.toolbarHelper.setFraction(((float) y) * 1.0f / ((float) this.activity.topPadding));
            } else {
                this.activity.toolbarHelper.setFraction(1.0f);
            }
        }
    }
}
