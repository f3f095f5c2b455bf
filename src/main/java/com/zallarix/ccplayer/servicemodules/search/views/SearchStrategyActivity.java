/*
 * An article search screen limited to one gid, read from the "gid" Intent extra with a default of
 * 0. That gid is passed to the ArticleSearchPresenter and also to the detail screen a tap opens.
 * Both success overloads end in onResultLoaded, which uses a page size of 20 to decide whether
 * more pages can load. Failures always show the network error view.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.servicemodules.community.activities.GameStrategyDetailActivity;
import com.zallarix.ccplayer.servicemodules.community.models.GameStrategy;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.presenter.ArticleSearchPresenter;
import com.zallarix.ccplayer.servicemodules.search.presenter.SearchTrigger;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

import java.util.List;

public class SearchStrategyActivity extends BaseSearchActivity {
    private int gid;

    @Override
    public void onSuccess(Object result, String keyWord, int currentPage) {
        onResultLoaded((List) result, keyWord, currentPage);
    }

    @Override
    public void onSuccess(Object result, String keyWord, int currentPage, boolean hasMore) {
        onResultPageLoaded((List) result, keyWord, currentPage, hasMore);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // createDataSource reads gid, so this must run before it.
        gid = intent.getIntExtra("gid", 0);
    }

    @Override
    protected void bindData() {
        super.bindData();
        searchView.setEditTextHint("搜索文章");
    }

    @Override
    protected void createAdapter() {
        adapter = new SearchResultAdapter(this, items);
        searchView.setAdapter(adapter);
    }

    @Override
    protected void initList() {

    }

    @Override
    protected void setListener() {
        super.setListener();
        searchView.setOnRefreshListener(new StrategyRefreshListener(this));
    }

    @Override
    protected void createDataSource() {
        presenter = new ArticleSearchPresenter(this, gid);
    }

    @Override
    protected void performSearch(SearchTrigger presenter, String keyword, int page) {
        // The cast assumes the ArticleSearchPresenter made in createDataSource. This override
        // resets the presenter and hides the key view and list.
        ArticleSearchPresenter articleSearchPresenter = (ArticleSearchPresenter) presenter;
        articleSearchPresenter.reset();
        searchView.hideKeyView();
        searchView.onHide();
    }

    @Override
    public void showEmptyView() {
        searchView.showNoResult();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * A page holding fewer than 20 rows turns pull-to-load off; the hasMore flag is not consulted.
     * For example, page 2 with 12 rows is appended and then ends loading. Page 1 replaces the
     * list, and an empty list after the update shows the no-result view.
     */
    public void onResultLoaded(List<ISearchItemModel> items, String keyWord, int currentPage) {
        hideLoading();
        if (items.size() < 20) {
            searchView.setPullLoadEnable(false);
        }
        if (currentPage == 1) {
            this.items.clear();
        }
        adapter.setSearchKeyword(keyWord);
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
        if (this.items.isEmpty()) {
            showEmptyView();
        } else {
            searchView.onShow();
        }
    }

    public void onResultPageLoaded(List<ISearchItemModel> items, String keyWord, int currentPage, boolean hasMore) {
        onResultLoaded(items, keyWord, currentPage);
    }

    @Override
    public void onFailure(int page, String keyWord) {
        showNetworkError();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Out-of-range positions are ignored. Every item must be a GameStrategy, or the cast below
        // throws.
        if (position >= 0 && position < items.size()) {
            GameStrategy model = (GameStrategy) items.get(position);
            GameStrategyDetailActivity.startToMe(getContext(), model.getSId(), gid, model.getTitle(), model.getImg(), model.getUrl(), model.getBrief(), model.getCollectId(), false);
        }
    }

    @Override
    public String getAnalyticsTitle() {
        return AppInfoUtil.getStringSafe(R.string.search_strategy_page);
    }
}
