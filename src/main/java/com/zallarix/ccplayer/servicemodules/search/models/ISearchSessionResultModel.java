package com.zallarix.ccplayer.servicemodules.search.models;

import java.util.List;

/**
 * Results of a local search over friends and sessions, with the extra rows the result list shows:
 * the "search the server" row, the "more" row and the category header.
 */
public interface ISearchSessionResultModel extends ISearchResultModel<List<ISearchItemModel>> {

    /**
     * How many matches the list shows at most.
     */
    int getMaxSearchCount();

    List<ISearchItemModel> getServiceSearchModels();

    List<ISearchItemModel> getLocalMoreSearchModels();

    List<ISearchItemModel> getCategoriesModels();
}
