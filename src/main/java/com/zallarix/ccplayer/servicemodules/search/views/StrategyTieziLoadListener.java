package com.zallarix.ccplayer.servicemodules.search.views;

/**
 * Pull down on a result tab searches that kind again, pull up loads its next page.
 */
class StrategyTieziLoadListener implements BaseSearchResultFragment.LoadListener {

    final SearchStrategyAndTieziActivity activity;

    StrategyTieziLoadListener(SearchStrategyAndTieziActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(int searchType) {
        if (activity.dataSource != null) {
            activity.dataSource.reset();
            activity.dataSource.search(activity.keyword, searchType);
        }
    }

    @Override
    public void onLoadMore(int searchType, int lastId) {
        if (activity.dataSource != null) {
            activity.dataSource.loadMore(searchType);
        }
    }
}
