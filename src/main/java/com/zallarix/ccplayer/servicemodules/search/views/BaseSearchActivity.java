package com.zallarix.ccplayer.servicemodules.search.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.presenter.SearchTrigger;
import com.zallarix.ccplayer.servicemodules.search.work.SearchWork;
import com.zallarix.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * A search screen with one result list: the search bar, the list of rows and the search that
 * fills it (a SearchTrigger presenter or a SearchWork). The extras "searchType" and "searchKey"
 * say what to search; a given key is searched at once.
 * <p>
 * Subclasses fill the steps they need; the base runs them in this order: the view
 * (createView), the search (createPresenter, createDataSource, createSearchModel or
 * initSearchWork), the adapter (createAdapter or initAdapter), the list (initList, setupLoadMore)
 * and the key (initSearchKey). A search goes through loadPage, which runs performSearch (a
 * subclass resets its paging there) and then onSearchLoaded, which asks the presenter; a
 * SearchWork is asked through onSearch. The rows are one list, kept under the names items,
 * dataList and results. A tap on a row goes to openGroupApply(position).
 */
public abstract class BaseSearchActivity extends BaseActivity implements DataCallback {

    protected SearchView searchView;
    /** The search bar's result list, when the base makes the bar (no createView of a subclass). */
    protected ResultListView listView;

    protected SearchTrigger presenter;
    protected SearchTrigger searchHelper;
    protected SearchTrigger searchPresenter;
    protected SearchWork searchWork;

    protected final List<ISearchItemModel> items = new ArrayList<ISearchItemModel>();
    protected final List<ISearchItemModel> dataList = items;
    protected final List<ISearchItemModel> results = items;

    protected SearchResultAdapter adapter;
    protected SearchResultAdapter resultAdapter;

    protected int searchType;
    protected int type;
    protected int category;
    protected String searchKey;
    protected String keyword = "";
    protected boolean isSearchFromService;
    protected byte source;

    /**
     * Opens a search screen of class clazz for searchType, searching searchKey when it is not
     * empty.
     */
    public static void launch(Context context, Class<? extends BaseSearchActivity> clazz, int searchType,
                              String searchKey) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("searchType", searchType);
        intent.putExtra("searchKey", searchKey);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createView();
        if (searchView == null) {
            searchView = listView = new ResultListView(this);
        }
        setContentView(searchView);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        searchType = intent.getIntExtra("searchType", 0);
        type = searchType;
        searchKey = intent.getStringExtra("searchKey");
        isSearchFromService = intent.getBooleanExtra("isSearchFromService", false);
        source = intent.getByteExtra("src", (byte) 0);
    }

    @Override
    protected void bindData() {
        super.bindData();
        createPresenter();
        createDataSource();
        createSearchModel();
        initSearchWork();
        if (presenter == null) {
            presenter = searchHelper != null ? searchHelper : searchPresenter;
        }
        createAdapter();
        initAdapter();
        if (adapter == null) {
            // Plain rows (factory type 0): the screens that keep this adapter list people, groups
            // and sessions, not strategies.
            adapter = new SearchResultAdapter(this, items, 0);
            searchView.setAdapter(adapter);
        }
        resultAdapter = adapter;
        initList();
        setupLoadMore();
        searchView.setEditTextHint(getSearchHint());
        initSearchKey();
    }

    @Override
    protected void setListener() {
        super.setListener();
        searchView.setOnSearch(new SearchInputListener(this));
        searchView.setOnItemClickListener(this);
    }

    protected void createView() {
    }

    protected void createPresenter() {
    }

    protected void createDataSource() {
    }

    protected void createSearchModel() {
    }

    protected void initSearchWork() {
    }

    protected void createAdapter() {
    }

    protected void initAdapter() {
    }

    protected void initList() {
    }

    protected void setupLoadMore() {
    }

    protected String getSearchHint() {
        return getString(com.cyrovel.youxin.R.string.search);
    }

    /**
     * Puts the "searchKey" extra in the bar and searches it.
     */
    protected void initSearchKey() {
        if (!TextUtils.isEmpty(searchKey)) {
            searchView.setEditText(searchKey);
            search(type, searchKey, category);
        }
    }

    /**
     * Searches keyword: through the SearchWork when there is one, else through loadPage.
     */
    public void search(int type, String keyword, int category) {
        this.keyword = keyword;
        this.searchKey = keyword;
        if (searchWork != null) {
            onSearch(searchWork, keyword, 0);
        } else if (presenter != null) {
            loadPage(presenter, keyword, 0);
        }
    }

    protected void onSearch(SearchWork work, String query, int page) {
        work.search(query, searchType);
    }

    protected void loadPage(SearchTrigger trigger, String key, int resultType) {
        performSearch(trigger, key, resultType);
        onSearchLoaded(trigger, key, resultType);
    }

    protected void performSearch(SearchTrigger trigger, String keyword, int page) {
    }

    protected void onSearchLoaded(SearchTrigger trigger, String key, int page) {
        trigger.search(key, page);
    }

    public String getSearchKey() {
        return keyword;
    }

    public String getCurrentSearchKey() {
        return getSearchKey();
    }

    public void showSearching() {
        showProcessingDialog(true);
    }

    public void hideSearching() {
        hideProcessingDialog();
    }

    public void showLoading() {
        showSearching();
    }

    public void hideLoading() {
        hideSearching();
    }

    public void hideLoadingView() {
        hideSearching();
    }

    public void showEmptyView() {
        hideSearching();
        searchView.showNoResult();
    }

    public void showNetworkError() {
        hideSearching();
        searchView.showNetworkState();
    }

    public void showFailView() {
        showNetworkError();
    }

    public void showSearchFailed() {
        hideSearching();
        searchView.showNoResult();
    }

    @Override
    public void onSuccess(Object data, String key, int type, boolean flag) {
        onSuccess(data, key, type);
    }

    /**
     * A tap on a row opens what the row stands for (openGroupApply).
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openGroupApply(position);
    }

    /**
     * Opens the row at position; rows open nothing unless a subclass says so.
     */
    public void openGroupApply(int position) {
    }

    /**
     * The search bar with its result list, under the names a list screen calls.
     */
    public static class ResultListView extends SearchView {

        public ResultListView(Context context) {
            super(context);
        }

        /** A new search may load more pages again. */
        public void resetLoadMore() {
            setPullLoadEnable(true);
        }

        public void showEmpty() {
            stopRefresh();
            showNoResult();
        }

        public void showContent() {
            stopRefresh();
            showList();
        }
    }
}
