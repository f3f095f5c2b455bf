package com.zallarix.ccplayer.servicemodules.search.models;

import java.util.List;

/**
 * Results of an online search, page after page. The list starts null: the first reply's list
 * becomes the model's list, later pages are added to it.
 */
public class BaseSearchResultModel implements ISearchResultModel<List<ISearchItemModel>> {

    private int searchType;
    private List<ISearchItemModel> searchData;

    public BaseSearchResultModel(int searchType) {
        this.searchType = searchType;
    }

    @Override
    public int getSearchType() {
        return searchType;
    }

    @Override
    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    @Override
    public List<ISearchItemModel> getSearchData() {
        return searchData;
    }

    @Override
    public void setSearchData(List<ISearchItemModel> data) {
        this.searchData = data;
    }
}
