package com.zallarix.ccplayer.servicemodules.search.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.search.adapter.SearchAdapter;
import com.zallarix.ccplayer.servicemodules.search.datasource.SearchDataSource;
import com.zallarix.widget.BaseSearchView;

import java.util.List;

/**
 * A search screen whose results come in several kinds, one tab each (strategies and posts). The
 * search bar and the tabs are one MultipleSearchView, which subclasses also reach as resultView
 * and loadingView. A subclass creates the data source (createDataSource, or createAdapter for a
 * SearchAdapter) and may give its own result pages (createFragments); a search typed in the bar
 * goes to loadData, and for a SearchAdapter on to bindSearch.
 */
public abstract class BaseMultipleSearchActivity extends BaseActivity implements DataCallback, SearchResultCallback {

    protected MultipleSearchView searchView;
    protected MultipleSearchView resultView;
    protected MultipleSearchView loadingView;
    protected SearchDataSource dataSource;
    protected String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchView = new MultipleSearchView(this, true);
        resultView = searchView;
        loadingView = searchView;
        setContentView(searchView);
    }

    @Override
    protected void bindData() {
        super.bindData();
        dataSource = createDataSource();
        if (dataSource == null) {
            dataSource = createAdapter();
        }
        List<Fragment> fragments = createFragments();
        if (fragments != null) {
            searchView.setFragments(getSupportFragmentManager(), fragments);
        }
        searchView.setEditTextHint(getSearchHint());
    }

    @Override
    protected void setListener() {
        super.setListener();
        searchView.setOnSearch(new BaseSearchView.OnSearchListener() {
            @Override
            public void onSearch(String key) {
                search(key);
            }

            @Override
            public void onEmptyKeyword() {
                keyword = "";
                if (dataSource != null) {
                    dataSource.reset();
                }
            }
        });
    }

    /**
     * Searches key from its first page.
     */
    public void search(String key) {
        if (TextUtils.isEmpty(key) || dataSource == null) {
            return;
        }
        keyword = key;
        loadData(dataSource, key, 1);
    }

    protected SearchDataSource createDataSource() {
        return null;
    }

    protected SearchAdapter createAdapter() {
        return null;
    }

    protected List<Fragment> createFragments() {
        return null;
    }

    /**
     * Asks the data source for every kind of result.
     */
    protected void loadData(SearchDataSource dataSource, String keyword, int pageNo) {
        if (dataSource instanceof SearchAdapter) {
            bindSearch((SearchAdapter) dataSource, keyword, pageNo);
            return;
        }
        dataSource.reset();
        resultView.showLoading();
        dataSource.search(keyword, 3);
    }

    protected void bindSearch(SearchAdapter adapter, String query, int page) {
        adapter.reset();
        loadingView.showLoading();
        adapter.search(query, 3);
    }

    protected String getSearchHint() {
        return getHint();
    }

    protected String getHint() {
        return "";
    }

    @Override
    public void onSuccess(Object data, String key, int type, boolean flag) {
        onSuccess(data, key, type);
    }

    @Override
    public void notifyDataSetChanged() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
