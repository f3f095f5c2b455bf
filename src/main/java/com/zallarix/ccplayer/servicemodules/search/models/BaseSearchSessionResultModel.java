package com.zallarix.ccplayer.servicemodules.search.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Results of a local friend and session search. Besides the matches it keeps three fixed rows,
 * told apart by their group type: the row that searches the server for the text (GROUP_SERVICE),
 * the "more" row shown when more matched than fit (GROUP_MORE) and the "contacts" header
 * (GROUP_CATEGORY).
 */
public class BaseSearchSessionResultModel implements ISearchSessionResultModel {

    public static final int GROUP_SERVICE = 1;
    public static final int GROUP_MORE = 2;
    public static final int GROUP_CATEGORY = 3;

    /**
     * Matches shown when the search runs inside another list (type 4) or alone.
     */
    static final int MAX_IN_LIST = 3;
    static final int MAX_ALONE = 50;

    private int searchType;
    private List<ISearchItemModel> searchData = new ArrayList<ISearchItemModel>();
    private final List<ISearchItemModel> serviceModels = new ArrayList<ISearchItemModel>(1);
    private final List<ISearchItemModel> moreModels = new ArrayList<ISearchItemModel>(1);
    private final List<ISearchItemModel> categoryModels = new ArrayList<ISearchItemModel>(1);

    public BaseSearchSessionResultModel(int searchType) {
        this.searchType = searchType;
        serviceModels.add(createRow(GROUP_SERVICE, ""));
        moreModels.add(createRow(GROUP_MORE, "查看更多联系人"));
        categoryModels.add(createRow(GROUP_CATEGORY, "联系人"));
    }

    private SearchSessionModel createRow(int groupType, String title) {
        SearchSessionModel row = new SearchSessionModel();
        row.setSearchType(searchType);
        row.setGroupType(groupType);
        row.setId(-groupType);
        row.setTitleText(title);
        return row;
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
        this.searchData = data == null ? new ArrayList<ISearchItemModel>() : data;
    }

    @Override
    public int getMaxSearchCount() {
        return searchType == 4 ? MAX_IN_LIST : MAX_ALONE;
    }

    @Override
    public List<ISearchItemModel> getServiceSearchModels() {
        return serviceModels;
    }

    @Override
    public List<ISearchItemModel> getLocalMoreSearchModels() {
        return moreModels;
    }

    @Override
    public List<ISearchItemModel> getCategoriesModels() {
        return categoryModels;
    }
}
