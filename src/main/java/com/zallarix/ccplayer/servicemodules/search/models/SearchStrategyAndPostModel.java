package com.zallarix.ccplayer.servicemodules.search.models;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of a strategy-and-post search result: result type 1 strategies, 2 posts; its rows, the
 * game and keyword they were searched with, the page and the total count the tab title shows.
 */
public class SearchStrategyAndPostModel {

    public static final int TYPE_STRATEGY = 1;
    public static final int TYPE_POST = 2;

    private final int resultType;
    private final int gId;
    private final List<ISearchItemModel> items;
    private final String keyword;
    private final int currentPage;
    private final int count;

    public SearchStrategyAndPostModel(int resultType, int gId, List<ISearchItemModel> items, String keyword,
                                      int currentPage, int count) {
        this.resultType = resultType;
        this.gId = gId;
        this.items = items == null ? new ArrayList<ISearchItemModel>() : items;
        this.keyword = keyword;
        this.currentPage = currentPage;
        this.count = count;
    }

    public int getResultType() {
        return resultType;
    }

    public int getGId() {
        return gId;
    }

    public List<ISearchItemModel> getItems() {
        return items;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * The total the server reported, or the rows at hand when it reported none.
     */
    public int getCount() {
        return count > 0 ? count : items.size();
    }
}
