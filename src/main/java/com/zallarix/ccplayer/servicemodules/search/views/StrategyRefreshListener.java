package com.zallarix.ccplayer.servicemodules.search.views;

import android.view.View;

import com.zallarix.widget.xlistview.XListView;

/**
 * Pull down searches the article list again from the first page, pull up loads the next page.
 */
class StrategyRefreshListener implements XListView.RefreshListener {

    final SearchStrategyActivity activity;

    StrategyRefreshListener(SearchStrategyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(View refreshView) {
        activity.presenter.search(activity.keyword, 0);
    }

    @Override
    public void onPullUpToRefresh(View refreshView) {
        activity.presenter.search(activity.keyword, 1);
    }
}
