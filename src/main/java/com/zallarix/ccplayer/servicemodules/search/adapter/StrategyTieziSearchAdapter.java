/*
 * Paged search of one game's strategies and posts on top of SearchDataSource, which calls request
 * per page and receives onPageLoaded or onPageFailed. Each page is sent on as a two-element list,
 * strategies at index 0 and posts at index 1. The last id of each kind is kept between pages as
 * the cursor of the next one, and reset clears both for a new search. getTiezis gives only the
 * latest page's posts, not an accumulation.
 */
package com.zallarix.ccplayer.servicemodules.search.adapter;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.community.models.SearchTieziAndStrategyModel;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.models.SearchTieziModel;
import com.zallarix.ccplayer.servicemodules.search.views.DataCallback;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Searches the strategies and the posts (tiezi) of one game. Type 1 fetches strategies, 2 posts, 3
 * both; each page goes on as two lists, strategies first. The posts of the last page are also
 * kept as they came, for the page that shows them as web content.
 */
public class StrategyTieziSearchAdapter extends SearchAdapter {

    static final int PAGE_SIZE = 20;
    static final String MODULE = "strategyAndTiezi";

    private final int groupId;
    private ArrayList<SearchTieziModel> tiezis = new ArrayList<SearchTieziModel>();
    private int lastStrategyId;
    private int lastTieziId;

    public StrategyTieziSearchAdapter(DataCallback<List<List<ISearchItemModel>>> callback, int groupId) {
        super(callback);
        this.groupId = groupId;
    }

    @Override
    public void reset() {
        // The cursors are zeroed so a new keyword starts from the first results. tiezis is
        // replaced, not cleared, so a list handed out earlier by getTiezis keeps its contents.
        super.reset();
        lastStrategyId = 0;
        lastTieziId = 0;
        tiezis = new ArrayList<SearchTieziModel>();
    }

    @Override
    protected void request(String keyword, final int page, final int type) {
        // Page 1 always sends 0. Later pages send the post cursor for type 2 and the strategy
        // cursor otherwise; for page 3 with type 3 the strategy cursor is sent.
        int lastId = page == 1 ? 0 : (type == 2 ? lastTieziId : lastStrategyId);
        ApiRequests.getGameStrategies(this, CacheMode.NO_CACHE, groupId, PAGE_SIZE, type, lastId, 2, MODULE, keyword,
                new ModelCallback<LzyResponse<SearchTieziAndStrategyModel>>() {
                    @Override
                    public void onSuccess(LzyResponse<SearchTieziAndStrategyModel> response, Call call, Response raw) {
                        // The data may be null; onResult then builds two empty lists.
                        onResult(response.getData(), page);
                    }

                    @Override
                    public void onFailure(LzyResponse<SearchTieziAndStrategyModel> response, Call call, Response raw,
                                          Exception e) {
                        // Code comes before desc here, the reverse of ResultCallback.onFail.
                        onPageFailed(ApiRequests.getResponseCode(response), ApiRequests.getResponseDesc(response));
                    }
                });
    }

    void onResult(SearchTieziAndStrategyModel model, int page) {
        // Empty defaults make sure the result holds two lists even when the response had no data.
        List<ISearchItemModel> strategies = new ArrayList<ISearchItemModel>();
        List<ISearchItemModel> posts = new ArrayList<ISearchItemModel>();
        if (model != null) {
            strategies = model.getGameModel();
            posts = model.getPostModel();
            // Replaced on each page, so only the latest page's posts are kept.
            tiezis = model.getSearchTieziModels() == null ? new ArrayList<SearchTieziModel>() : model.getSearchTieziModels();
        }
        // A cursor moves only when its list has items, so an empty page keeps the previous id. For
        // example, strategies ending at id 57 set lastStrategyId to 57.
        if (!strategies.isEmpty()) {
            lastStrategyId = strategies.get(strategies.size() - 1).getId();
        }
        if (!posts.isEmpty()) {
            lastTieziId = posts.get(posts.size() - 1).getId();
        }
        // The index order is what the tabs read: 0 for strategies, 1 for posts.
        List<List<ISearchItemModel>> result = new ArrayList<List<ISearchItemModel>>(2);
        result.add(strategies);
        result.add(posts);
        onPageLoaded(result, page);
    }

    public ArrayList<SearchTieziModel> getTiezis() {
        return tiezis;
    }
}
