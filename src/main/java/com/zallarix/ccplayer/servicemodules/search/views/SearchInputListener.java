/*
 * On submit, stores the keyword, clears the results and refreshes the list, then searches with the
 * activity's type and category. An empty keyword only clears the list.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import com.zallarix.widget.BaseSearchView;

class SearchInputListener implements BaseSearchView.OnSearchListener {

    final BaseSearchActivity activity;

    SearchInputListener(BaseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch(String keyword) {
        activity.keyword = keyword;
        // Clearing first means old results are not left showing under the new keyword.
        activity.results.clear();
        activity.adapter.notifyDataSetChanged();

        activity.search(activity.type, keyword, activity.category);
    }

    @Override
    public void onEmptyKeyword() {
        activity.results.clear();
        activity.adapter.notifyDataSetChanged();
    }
}
