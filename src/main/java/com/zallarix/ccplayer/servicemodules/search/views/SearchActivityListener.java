/*
 * Passes search view events to the search activity: a submitted keyword runs onSearch, and an
 * empty keyword resets the search.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import com.zallarix.widget.BaseSearchView;

class SearchActivityListener implements BaseSearchView.OnSearchListener {

    final SearchActivity activity;

    SearchActivityListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch(String keyword) {
        activity.onSearch(keyword);
    }

    @Override
    public void onEmptyKeyword() {
        activity.resetSearch();
    }
}
