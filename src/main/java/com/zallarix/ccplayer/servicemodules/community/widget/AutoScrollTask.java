/*
 * One tick of automatic vertical scrolling: each run reverses the shared step in SmoothScrollView
 * when the content sits at its bottom or top edge, then scrolls by that step.
 */
package com.zallarix.ccplayer.servicemodules.community.widget;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask {

    final SmoothScrollView scrollView;

    AutoScrollTask(SmoothScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        // 判断移动的方向
        if (scrollView.computeVerticalScrollRange() - (scrollView.getScrollY() + scrollView.getHeight()) == 0) {
            // Bottom reached: the content range minus the visible bottom edge is zero, e.g. range
            // 1200, scrollY 400 and height 800 give 0.
            scrollView.mDirectionScrollDistance = -scrollView.mDirectionScrollDistance;
        } else if (scrollView.getScrollY() == 0) {
            // At the top the sign flips again, so an upward step turns downward.
            scrollView.mDirectionScrollDistance = -scrollView.mDirectionScrollDistance;
        }
        scrollView.smoothScrollBy(0, scrollView.mDirectionScrollDistance);
    }
}
