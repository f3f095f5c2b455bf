/*
 * Handles pull gestures on the rank list. Pull-down does nothing. Pull-up either loads the next
 * page, using the activity's orderKey as the continuation point, or turns paging off once that key
 * is empty.
 */
package com.zallarix.ccplayer.servicemodules.badge.activities;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.widget.xlistview.XListView;

class BadgeRankRefreshListener implements XListView.RefreshListener {
    final BadgeRankActivity activity;

    BadgeRankRefreshListener(BadgeRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(View head) {

    }

    @Override
    public void onPullUpToRefresh(View foot) {
        if (TextUtils.isEmpty(activity.orderKey)) {
            activity.rankListView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            // Passes request type 2 and the current key to loadRank.
            activity.loadRank(2, activity.orderKey);
        }
        // Runs in both branches, so the load-more indicator stops at once instead of waiting for
        // the response.
        activity.rankListView.stopLoadMore();
    }
}
