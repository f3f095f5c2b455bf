/*
 * Turns a keyword into paged requests for one circle's strategies and posts, and merges each reply
 * into two running lists. request() picks the id to page from, onResult replaces or extends the
 * lists and totals, and onPageLoaded hands the page on, as plain data or, for the search activity,
 * with totals. Page 1 has to come before later pages, because their last id comes from the rows
 * page 1 fills.
 */
package com.zallarix.ccplayer.servicemodules.search.datasource;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.community.models.SearchPostAndStrategyModel;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.views.DataCallback;
import com.zallarix.ccplayer.servicemodules.search.views.SearchStrategyAndPostActivity;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Searches the strategies and the posts of one game together. Type 1 fetches strategies, 2 posts,
 * 3 both. Each page is handed on as two lists, strategies first, then posts; the next page starts
 * after the last item of the kind loaded so far. A SearchStrategyAndPostActivity gets each page with
 * the totals (showResults).
 */
public class StrategyAndPostDataSource extends SearchDataSource<List<List<ISearchItemModel>>> {

    public static final int TYPE_STRATEGY = 1;
    public static final int TYPE_POST = 2;
    public static final int TYPE_ALL = 3;

    static final int PAGE_SIZE = 20;
    static final String MODULE = "strategyAndPost";

    /**
     * The circle searched; it goes out with every request.
     */
    private final int gId;
    /**
     * Every strategy and post loaded for the current keyword, in page order; the getters below
     * return these same lists, not copies.
     */
    private final List<ISearchItemModel> strategies = new ArrayList<ISearchItemModel>();
    private final List<ISearchItemModel> posts = new ArrayList<ISearchItemModel>();
    /**
     * Totals from the last reply that asked for that kind; a reply that leaves the kind out keeps
     * the old total.
     */
    private int strategyCount;
    private int postCount;

    public StrategyAndPostDataSource(DataCallback<List<List<ISearchItemModel>>> callback, int gId) {
        super(callback);
        this.gId = gId;
    }

    @Override
    public void reset() {
        super.reset();
        strategies.clear();
        posts.clear();
        strategyCount = 0;
        postCount = 0;
    }

    @Override
    protected void request(String keyword, final int page, final int type) {
        // Paging goes by the id of the last row held, not by page number: type 2 pages after the
        // last post, types 1 and 3 after the last strategy. With 20 strategies held and the last
        // id 512, page 2 sends 512, while page 1 always sends 0.
        int lastId = page == 1 ? 0 : lastIdOf(type == TYPE_POST ? posts : strategies);
        ApiRequests.getGameStrategies(this, CacheMode.NO_CACHE, gId, PAGE_SIZE, type, lastId, 2, MODULE, keyword,
                new ModelCallback<LzyResponse<SearchPostAndStrategyModel>>() {
                    @Override
                    public void onSuccess(LzyResponse<SearchPostAndStrategyModel> response, Call call, Response raw) {
                        // A reply with no data object still counts as a loaded page, with no rows.
                        onResult(response.getData(), page, type);
                    }

                    @Override
                    public void onFailure(LzyResponse<SearchPostAndStrategyModel> response, Call call, Response raw,
                                          Exception e) {
                        // The page number is left alone, so the next loadMore asks for the same
                        // page again.
                        onPageFailed(ApiRequests.getResponseCode(response), ApiRequests.getResponseDesc(response));
                    }
                });
    }

    private static int lastIdOf(List<ISearchItemModel> items) {
        return items.isEmpty() ? 0 : items.get(items.size() - 1).getId();
    }

    /**
     * Keeps the kinds asked for: a first page replaces what was loaded, a later page adds to it.
     */
    void onResult(SearchPostAndStrategyModel model, int page, int type) {
        List<ISearchItemModel> newStrategies = new ArrayList<ISearchItemModel>();
        List<ISearchItemModel> newPosts = new ArrayList<ISearchItemModel>();
        // A kind not asked for keeps its empty new list and its old total, so its running list
        // passes through untouched.
        if (model != null) {
            if (type != TYPE_POST) {
                newStrategies = model.getGameModel();
                strategyCount = model.getArtCount();
            }
            if (type != TYPE_STRATEGY) {
                newPosts = model.getPostModel();
                postCount = model.getPostCount();
            }
        }
        // Only a first page drops what an earlier keyword left, and only for the kinds asked for.
        if (page == 1) {
            if (type != TYPE_POST) {
                strategies.clear();
            }
            if (type != TYPE_STRATEGY) {
                posts.clear();
            }
        }
        strategies.addAll(newStrategies);
        posts.addAll(newPosts);
        // The page handed on holds only this reply's rows, strategies at index 0 and posts at 1,
        // not the running lists.
        List<List<ISearchItemModel>> result = new ArrayList<List<ISearchItemModel>>(2);
        result.add(newStrategies);
        result.add(newPosts);
        onPageLoaded(result, page);
    }

    @Override
    protected void onPageLoaded(List<List<ISearchItemModel>> data, int loadedPage) {
        // Other callbacks take the base path and get no totals.
        if (!(callback instanceof SearchStrategyAndPostActivity)) {
            super.onPageLoaded(data, loadedPage);
            return;
        }
        // Does what the base class would, so a later loadMore goes through and pages on from
        // loadedPage.
        loading = false;
        page = loadedPage;
        // A server that counts nothing still has the rows loaded.
        ((SearchStrategyAndPostActivity) callback).showResults(data, keyword, Math.max(strategyCount, strategies.size()),
                Math.max(postCount, posts.size()), type, loadedPage);
    }

    public List<ISearchItemModel> getStrategies() {
        return strategies;
    }

    public List<ISearchItemModel> getPosts() {
        return posts;
    }

    public int getStrategyCount() {
        return strategyCount;
    }

    public int getPostCount() {
        return postCount;
    }
}
