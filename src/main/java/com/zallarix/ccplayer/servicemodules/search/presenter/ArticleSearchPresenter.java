/*
 * Runs a paged article search. search starts either the first page or the next one, and each
 * request goes through ApiRequests with a new ArticleSearchCallback, which answers through
 * onArticlesLoaded or onError. The loading flag allows one request at a time and is cleared in
 * both replies. page decides whether a reply replaces or extends the stored model data, and the
 * next page is anchored on the id of the last stored item.
 */
package com.zallarix.ccplayer.servicemodules.search.presenter;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.search.models.BaseSearchResultModel;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchResultModel;
import com.zallarix.ccplayer.servicemodules.search.views.DataCallback;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.List;

public class ArticleSearchPresenter implements SearchTrigger<List<ISearchItemModel>> {
    private int category;
    private ISearchResultModel<List<ISearchItemModel>> model;
    private DataCallback<List<ISearchItemModel>> view;
    /**
     * Set to 1 for the first page and raised before each next-page request, so only replies while
     * it is 1 replace the stored list.
     */
    private int page = 1;
    private boolean loading;
    private String query;

    public ArticleSearchPresenter(DataCallback<List<ISearchItemModel>> view, int category) {
        this.view = view;
        this.category = category;
        this.model = new BaseSearchResultModel(0);
    }

    public void reset() {
        loading = false;
        page = 1;
        if (model.getSearchData() != null)
            model.getSearchData().clear();
    }

    @Override
    public void search(String key, int searchFor) {
        // A call made while a request is in flight is dropped, not queued. searchFor 0 restarts at
        // page 1, and any other value loads the next page.
        if (!loading) {
            this.query = key;
            loading = true;
            if (searchFor == 0)
                searchFirstPage(key);
            else
                searchNextPage(key);
        }
    }

    private boolean searchFirstPage(String key) {
        page = 1;
        requestArticles(key, 0);
        return true;
    }

    private boolean searchNextPage(String key) {
        page++;
        List<ISearchItemModel> allData = model.getSearchData();
        // The next page is anchored on the last stored item's id. For example, items ending with
        // id 57 send lastId 57; with nothing stored it sends 0, as the first page does.
        int lastId = model.getSearchData().size() > 0
                ? allData.get(allData.size() - 1).getId() : 0;
        requestArticles(key, lastId);
        return true;
    }

    private void requestArticles(String key, int lastId) {
        // The first page passes lastId 0. category and key come from this presenter, and the
        // callback keeps a reference to it.
        ApiRequests.getGameStrategies(this, CacheMode.NO_CACHE, category, 20, 0, lastId, 2,
                "article", key, new ArticleSearchCallback(this));
    }

    public void onArticlesLoaded(ArrayList<ISearchItemModel> articles) {
        // The first reply adopts the received list itself as model data. Later page-1 replies
        // clear before appending, and next pages append. The view receives only the new batch.
        if (model.getSearchData() == null)
            model.setSearchData((List) articles);
        else {
            if (page == 1)
                model.getSearchData().clear();
            model.getSearchData().addAll(articles);
        }
        view.onSuccess(articles, query, page);
        loading = false;
    }

    public void onError() {
        // Failure reports code 0 with an empty message. loading is reset afterwards, so another
        // search can start.
        view.onFailure(0, "");
        loading = false;
    }
}
