/*
 * A contact search screen that is opened for a result and hands one chosen contact back to its
 * caller. Results reach it through the two onSuccess overloads, which cast the untyped result to a
 * List. They are merged into the shared items list, which drives the SearchContactAdapter. A row
 * tap puts that row's model into the result Intent and closes the screen. The presenter is a
 * SearchResultPresenter tied to the current account uid.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.search.adapter.SearchContactAdapter;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.presenter.SearchResultPresenter;
import com.zallarix.ccplayer.servicemodules.search.presenter.SearchTrigger;
import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchContactsActivity extends BaseSearchActivity {

    @Override
    public void onSuccess(Object result, String keyWord, int currentPage) {
        onResultLoaded((List) result, keyWord, currentPage);
    }

    @Override
    public void onSuccess(Object result, String keyWord, int currentPage, boolean hasMore) {
        onResultPageLoaded((List) result, keyWord, currentPage, hasMore);
    }

    /**
     * The caller gets the picked contact in its onActivityResult for this requestCode. A Context
     * cannot be used here because startActivityForResult needs an Activity.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SearchContactsActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void bindData() {
        super.bindData();
        searchView.setEditTextHint2("搜索联系人");
    }

    @Override
    protected void initList() {
    }

    @Override
    protected void createAdapter() {
        adapter = new SearchContactAdapter(this, items);
        searchView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        searchView.setOnRefreshListener(new ContactsListListener(this));
    }

    @Override
    protected void createDataSource() {
        presenter = new SearchResultPresenter(this, AppContext.getInstance().getAccountUid());
    }

    public void onResultLoaded(List<ISearchItemModel> items, String keyWord, int currentPage) {

    }

    @Override
    protected void performSearch(SearchTrigger presenter, String keyword, int page) {
        // The cast assumes the presenter made in createDataSource, so the two methods must stay in
        // step. This override resets the presenter and hides the key view and list; it does not
        // call search itself.
        SearchResultPresenter searchResultPresenter = (SearchResultPresenter) presenter;
        searchResultPresenter.reset();
        searchView.hideKeyView();
        searchView.onHide();
    }

    /**
     * When currentPage is 1 the list is replaced; other pages are appended. For example, page 1
     * with no rows shows the empty view, while an empty page 2 after earlier rows keeps the list
     * shown. Pull-to-load is turned off as soon as the server reports no more pages.
     */
    public void onResultPageLoaded(List<ISearchItemModel> items, String keyWord, int currentPage, boolean hasMore) {
        hideLoading();
        if (!hasMore) {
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

    @Override
    public void onFailure(int page, String keyWord) {
        // A lost connection gets the network error view. Any other failure is shown as an empty
        // result.
        if (!NetworkUtil.isNetworkAvailable()) {
            showNetworkError();
        } else {
            showEmptyView();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The step below runs only when a model exists at this position. When getSafe yields null
        // the tap is ignored and the screen stays open.
        ISearchItemModel model = ListUtil.getSafe(items, position);
        if (model != null) {
            List<ISearchItemModel> list = new ArrayList<>();
            list.add(model);
            Intent intent = new Intent();
            // The cast to ArrayList selects the Serializable overload of putExtra, because List
            // itself is not Serializable.
            intent.putExtra("list", (ArrayList) list);
            setResult(Activity.RESULT_OK, intent);

            finish();
        }
    }
}
