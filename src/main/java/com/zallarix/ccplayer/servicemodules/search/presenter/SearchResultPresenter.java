/*
 * Starts paged user searches and holds the state that SearchResultCallback updates: the order-key
 * cursor, the last query, the accumulated model data and the searching flag. search sends a
 * refresh request for searchFor 0 and a next-page request otherwise, one request at a time.
 */
package com.zallarix.ccplayer.servicemodules.search.presenter;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.search.models.BaseSearchResultModel;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchResultModel;
import com.zallarix.ccplayer.servicemodules.search.views.DataCallback;

import java.util.List;

public class SearchResultPresenter implements SearchTrigger<ISearchItemModel> {
    private int searchType;
    /**
     * The cursor from the last reply. It starts empty and is sent only with non-refresh requests.
     */
    String orderKey = "";
    String lastKey;
    ISearchResultModel<List<ISearchItemModel>> model;
    DataCallback<List<ISearchItemModel>> view;
    boolean searching;

    public SearchResultPresenter(DataCallback<List<ISearchItemModel>> view, int searchType) {
        this.view = view;
        this.searchType = searchType;
        this.model = new BaseSearchResultModel(0);
    }

    /**
     * orderKey and lastKey are kept, so a next-page request after reset still uses the old cursor.
     */
    public void reset() {
        searching = false;
        if (model.getSearchData() != null)
            model.getSearchData().clear();
    }

    @Override
    public void search(String key, int searchFor) {
        if (!searching) {
            searching = true;
            // searchFor 0 passes type 1, and anything else passes type 2. Here and in the
            // callback, isTypeRefresh decides what that type means.
            if (searchFor == 0)
                requestPage(1, key);
            else
                requestPage(2, key);
        }
    }

    private void requestPage(int type, String key) {
        lastKey = key;
        // A refresh sends an empty order key so the earlier cursor is not reused. Otherwise the
        // stored cursor is sent.
        ApiRequests.fetchUsersSorted(view, searchType, 2, BaseXListViewActivity.isTypeRefresh(type) ? "" : orderKey,
                "", key, new SearchResultCallback(this, type));
    }
}
