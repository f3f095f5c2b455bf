/*
 * Opens a tapped search result as a web page when it is a strategy, passing its url and title to
 * WebActivity; the combined strategy and post result list calls it.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import com.zallarix.ccplayer.servicemodules.community.models.GameStrategy;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;

/**
 * A tap on a strategy found by the search opens its page.
 */
class StrategyItemClickListener implements BaseSearchResultFragment.ItemClickListener {

    final SearchStrategyAndTieziActivity activity;

    StrategyItemClickListener(SearchStrategyAndTieziActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ISearchItemModel item, int position) {
        // Other result kinds fall through here, so a tap on them does nothing.
        if (item instanceof GameStrategy) {
            GameStrategy strategy = (GameStrategy) item;
            WebActivity.start(activity, strategy.getUrl(), strategy.getTitle());
        }
    }
}
