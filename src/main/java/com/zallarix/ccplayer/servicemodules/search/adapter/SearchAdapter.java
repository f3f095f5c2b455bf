package com.zallarix.ccplayer.servicemodules.search.adapter;

import com.zallarix.ccplayer.servicemodules.search.datasource.SearchDataSource;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.views.DataCallback;

import java.util.List;

/**
 * A paged search whose pages hold several kinds of results, one list each, for the tabs of a
 * multiple search screen.
 */
public abstract class SearchAdapter extends SearchDataSource<List<List<ISearchItemModel>>> {

    protected SearchAdapter(DataCallback<List<List<ISearchItemModel>>> callback) {
        super(callback);
    }
}
