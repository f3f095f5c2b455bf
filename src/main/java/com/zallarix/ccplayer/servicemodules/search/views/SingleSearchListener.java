/*
 * Routes search view events to the activity's search page: a keyword is set and then searched, and
 * an empty keyword clears the page.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import com.zallarix.util.LogUtil;
import com.zallarix.widget.BaseSearchView;

class SingleSearchListener implements BaseSearchView.OnSearchListener {

    final BaseSingleSearchActivity activity;

    SingleSearchListener(BaseSingleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch(String keyword) {
        // Any throwable from the page is caught here. It is logged only when LogUtil reports debug
        // mode and is otherwise dropped.
        try {
            activity.searchPage.setKeyword(keyword);
            activity.searchPage.onSearch();
        }
        catch (Throwable t) {
            if(LogUtil.isDebug()) {
                LogUtil.logThrowable(activity.getClassSimpleName(), t);
            }
        }
    }

    @Override
    public void onEmptyKeyword() {
        activity.searchPage.onClear();
    }
}
