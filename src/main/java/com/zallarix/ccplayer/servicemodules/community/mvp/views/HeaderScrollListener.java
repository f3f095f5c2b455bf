/*
 * Passes list scroll events to the banner header of a NewRecommendFragment, but only while the
 * fragment's parent is a HomeFragment that reports it as the current page. Scroll-state changes
 * are ignored.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import android.support.v4.app.Fragment;
import android.widget.AbsListView;

class HeaderScrollListener implements AbsListView.OnScrollListener {

    final NewRecommendFragment recommendFragment;

    HeaderScrollListener(NewRecommendFragment recommendFragment) {
        this.recommendFragment = recommendFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (null != recommendFragment.mHeaderView) {
            Fragment parentFragment = recommendFragment.getParentFragment();
            // Fragments hosted elsewhere, or pages not currently shown, leave their header
            // untouched.
            if (parentFragment instanceof HomeFragment && ((HomeFragment) parentFragment).isCurrentPageInRecommendFragments(recommendFragment)) {
                recommendFragment.mHeaderView.handleScroll();
            }
        }
    }
}
