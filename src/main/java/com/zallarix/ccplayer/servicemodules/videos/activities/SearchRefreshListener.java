package com.zallarix.ccplayer.servicemodules.videos.activities;

import android.view.View;

import com.zallarix.widget.xlistview.XListView;

/**
 * Pull down searches the current key again from the first page, pull up loads the next page.
 */
class SearchRefreshListener implements XListView.RefreshListener {

    final SearchVideoActivity activity;

    SearchRefreshListener(SearchVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(View refreshView) {
        activity.searchKeyPage(0);
    }

    @Override
    public void onPullUpToRefresh(View refreshView) {
        activity.searchKeyPage(1);
    }
}
