/*
 * A search screen for contacts, group chats, chat rooms and one more type, selected by the
 * inherited searchType code. Auto-search is on, so a FriendSearchHelper query runs as the text
 * changes. Every success or failure hides the loading indicator shown in performSearch. Each
 * result set replaces the whole list, whatever page it is for.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.presenter.FriendSearchHelper;
import com.zallarix.ccplayer.servicemodules.search.presenter.SearchTrigger;

import java.util.List;

/**
 * 搜索联系人，群聊，聊天室
 */
public class SearchTypeSessionActivity extends BaseSearchActivity {

    @Override
    public void onSuccess(Object result, String keyWord, int currentPage) {
        onResultLoaded((List) result, keyWord, currentPage);
    }

    @Override
    public void onSuccess(Object result, String keyWord, int currentPage, boolean hasMore) {
        onResultPageLoaded((List) result, keyWord, currentPage, hasMore);
    }

    @Override
    protected void bindData() {
        super.bindData();
        searchView.setAutoSearch(true);
    }

    @Override
    protected void createDataSource() {
        presenter = new FriendSearchHelper(this, searchType);
    }

    @Override
    protected String getSearchHint() {
        String hint;
        // Codes 0 to 3 each get their own hint text. Any other code falls back to a generic search
        // hint.
        switch (searchType) {
            case 0:
                hint = "搜索联系人";
                break;
            case 1:
                hint = "搜索群聊";
                break;
            case 2:
                hint = "搜索聊天室";
                break;
            case 3:
                hint = "搜索帮派号/帮派名称";
                break;
            default:
                hint = "搜索";
                break;
        }
        return hint;
    }

    @Override
    public void performSearch(SearchTrigger presenter, String keyword, int page) {
        // Loading is shown here and hidden in onResultLoaded or onFailure.
        showLoading();
        presenter.search(keyword, page);
    }

    @Override
    public void showEmptyView() {
        searchView.showNoResult();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getCurrentSearchKey() {
        // The key comes from the search view, so it follows what the user has typed.
        return searchView.getSearchKey();
    }

    /**
     * currentPage is ignored: the list is always cleared before the new rows are added, so paging
     * never accumulates rows.
     */
    public void onResultLoaded(List<ISearchItemModel> items, String keyWord, int currentPage) {
        this.items.clear();
        this.items.addAll(items);
        adapter.setSearchKeyword(keyWord);
        adapter.notifyDataSetChanged();
        hideLoading();
    }

    public void onResultPageLoaded(List<ISearchItemModel> items, String keyWord, int currentPage, boolean hasMore) {
        onResultLoaded(items, keyWord, currentPage);
    }

    @Override
    public void onFailure(int page, String keyWord) {
        // A failure is shown as no result and is not separated from a network error.
        hideLoading();
        showEmptyView();
    }
}
