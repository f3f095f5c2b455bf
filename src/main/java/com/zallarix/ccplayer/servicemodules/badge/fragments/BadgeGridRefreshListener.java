package com.zallarix.ccplayer.servicemodules.badge.fragments;

import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.widget.GridViewWithHeaderAndFooter;

/**
 * Pull-down reloads the category's badges from the top; pull-up loads the page after orderKey,
 * or ends the pull when there is no next page.
 */
class BadgeGridRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter> {
    final BadgeGridFragment fragment;

    BadgeGridRefreshListener(BadgeGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        fragment.loadBadges(1, "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        if (fragment.orderKey == null || fragment.orderKey.isEmpty()) {
            refreshView.onRefreshComplete();
        } else {
            fragment.loadBadges(2, fragment.orderKey);
        }
    }
}
