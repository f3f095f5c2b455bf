/*
 * A session search screen, backed by FriendSearchHelper, that shows each result list in one
 * adapter. A successful search replaces the list and shows the result view; a failure shows the
 * hot view instead.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.presenter.FriendSearchHelper;
import com.zallarix.ccplayer.servicemodules.search.presenter.SearchTrigger;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

import java.util.List;

public class SearchAllSessionActivity extends BaseSearchActivity {
    @Override
    protected void createView() {
        searchView = new SearchSessionView(this);
    }

    @Override
    protected void bindData() {
        super.bindData();
        searchView.setEditTextHint(AppInfoUtil.getStringSafe(R.string.search ));
        searchView.setAutoSearch(true);
    }

    @Override
    protected void createPresenter() {
        searchHelper = new FriendSearchHelper(this, searchType);
    }

    @Override
    protected   void loadPage(SearchTrigger trigger,  String key, int resultType) {
        trigger.search(key , resultType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getSearchKey() {
        return searchView.getSearchKey();
    }


    @Override
    public void onSuccess(Object data, String searchKey, int resultType) {
        // The result object must be a List of ISearchItemModel; the cast is unchecked, so a wrong
        // element type fails only when an item is read.
        showResults((List<ISearchItemModel>) data, searchKey, resultType);
    }



    @Override
    public void onSuccess(Object data, String searchKey, int resultType, boolean appendFlag) {
        // appendFlag does not change the outcome: the list is replaced, as in showResults.
        showResultsFlagged((List<ISearchItemModel>) data, searchKey, resultType ,appendFlag);
    }

    @Override
    public void onFailure(int code, String msg) {
        ((SearchSessionView)searchView).showHotView();
    }

    public void showResults(List<ISearchItemModel> results, String key ,int resultType) {
        dataList.clear();
        dataList.addAll(results);
        // The keyword is set before notifying, so rebound rows use the new key.
        adapter.setSearchKeyword(key);
        adapter.notifyDataSetChanged();
        ((SearchSessionView) searchView).showResultView();
    }

    public void showResultsFlagged(List<ISearchItemModel> results, String key, int resultType, boolean appendFlag) {
        showResults(results, key ,resultType);
    }


}
