package com.zallarix.ccplayer.servicemodules.search.models;

/**
 * The results a search presenter has collected so far, and the kind of search that fills them.
 *
 * @param <T> the result list type
 */
public interface ISearchResultModel<T> {

    int getSearchType();

    void setSearchType(int searchType);

    T getSearchData();

    void setSearchData(T data);
}
