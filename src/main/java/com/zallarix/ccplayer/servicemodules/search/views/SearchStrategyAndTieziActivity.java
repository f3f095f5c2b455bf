/*
 * Runs a two-tab search, strategy articles and posts ("tiezi"), inside the group whose id arrives
 * as the "gId" extra. bindSearch starts one search covering both kinds through
 * StrategyTieziSearchAdapter. Results return through onSuccess and search to showSearchResults,
 * which reads the adapter's type to decide which tab to fill. Each tab's results either replace
 * its list or are appended to it. Both fragments share one load listener, and their fields are set
 * in createFragments, so that must run before any result arrives.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zallarix.ccplayer.servicemodules.search.adapter.SearchAdapter;
import com.zallarix.ccplayer.servicemodules.search.adapter.StrategyTieziSearchAdapter;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.models.SearchTieziModel;
import com.zallarix.util.Logger2;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

public class SearchStrategyAndTieziActivity extends BaseMultipleSearchActivity {

    /**
     * Read from the "gId" extra in getIntentData and passed to the adapter, so the intent must be
     * read before createAdapter runs; it is -1 when the extra is absent.
     */
    private int groupId;

    private BaseSearchResultFragment strategyFragment;
    private BaseSearchResultWebFragment tieziFragment;
    /**
     * The last page of results stored for each kind; the tiezi tab is filled from the separate
     * post list, not from tieziModels.
     */
    private List<ISearchItemModel> strategyModels;
    private List<ISearchItemModel> tieziModels;

    private BaseSearchResultFragment.LoadListener fragmentListener = new StrategyTieziLoadListener(this);
    private BaseSearchResultFragment.ItemClickListener strategyListener = new StrategyItemClickListener(this);

    @Override
    protected String getHint() {
        return "搜索文章或帖子";
    }

    public static void start(Context context, int groupId) {
        Intent intent = new Intent(context, SearchStrategyAndTieziActivity.class);
        intent.putExtra("gId", groupId);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        // super runs first so the base class reads its own extras before the group id is taken.
        super.getIntentData(intent);
        groupId = intent.getIntExtra("gId", -1);
    }

    @Override
    protected SearchAdapter createAdapter() {
        return new StrategyTieziSearchAdapter(this, groupId);
    }

    @Override
    protected void bindSearch(SearchAdapter baseAdapter, String query, int page) {
        StrategyTieziSearchAdapter adapter = (StrategyTieziSearchAdapter) baseAdapter;
        adapter.reset();
        loadingView.showLoading();
        adapter.search(query, 3);
    }

    @Override
    protected List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        strategyFragment = new BaseSearchResultFragment();
        // The tab order in this list is the order the tabs appear; strategyFragment and
        // tieziFragment are kept so the update methods can reach them directly.
        strategyFragment.setupResults(1, getString(R.string.strategy), 4);
        strategyFragment.setLoadListener(fragmentListener);
        strategyFragment.setItemClickListener(strategyListener);
        fragments.add(strategyFragment);

        tieziFragment = new BaseSearchResultWebFragment();
        tieziFragment.setupSearch(2, getString(R.string.tiezi), 5);
        tieziFragment.setLoadListener(fragmentListener);
        fragments.add(tieziFragment);
        return fragments;
    }

    @Override
    public void onSuccess(Object object, String query, int finishType) {
        // The object must be a list of lists: index 0 holds strategy items and index 1 holds tiezi
        // items, because the update methods index it that way.
        search((List<List<ISearchItemModel>>) object, query, finishType);
    }

    /**
     * isNormalSearch is true only for a combined search, finishType 3. Only then does the tab
     * accept the new page count. A refresh of just this tab keeps its existing paging.
     */
    private void updateStrategyResults(List<List<ISearchItemModel>> results, int maxPage, int loadType, String query,boolean isNormalSearch) {
        strategyModels = results.get(0);
        strategyFragment.highlightKeyword(query);
        if (loadType == 0) {
            strategyFragment.setItems(strategyModels);
            if(isNormalSearch){
                strategyFragment.setPage(maxPage);
            }
            strategyFragment.finishPullRefresh();
        } else {
            strategyFragment.appendItems(strategyModels);
            strategyFragment.finishLoadMore();
        }
    }

    /**
     * Mirrors updateStrategyResults, but the web fragment is given the SearchTieziModel list, and
     * its retry methods end the refresh or load-more.
     */
    private void updateTieziResults(List<List<ISearchItemModel>> results, int maxPage, int loadType, String query,boolean isTieZi,ArrayList<SearchTieziModel> tiezis) {
        tieziModels = results.get(1);
        tieziFragment.setSearchQuery(query);
        if (loadType == 0) {
            tieziFragment.setResults(tiezis);
            if(isTieZi)
                tieziFragment.setPage(maxPage);
            tieziFragment.retryRefresh();
        } else {
            tieziFragment.appendResults(tiezis);
            tieziFragment.retryLoadMore();
        }
    }

    /**
     * 展示搜索的结果
     * @param finishType 完成类型
     */
    public void showSearchResults(List<List<ISearchItemModel>> results, String query, int strategyMaxPage, int tieziMaxPage, int finishType, int loadType,ArrayList<SearchTieziModel> tiezis) {
        // finishType 1 updates only strategy, 2 only tiezi, and 3 both. Any other value leaves the
        // tabs as they are but still hides the loading view.
        switch (finishType) {
            case 1:
                updateStrategyResults(results, strategyMaxPage, loadType, query,false);
                break;
            case 2:
                updateTieziResults(results, tieziMaxPage, loadType, query,false,tiezis);
                break;
            case 3:
                updateStrategyResults(results, strategyMaxPage, loadType, query,true);
                updateTieziResults(results, tieziMaxPage, loadType, query,true,tiezis);
                break;
        }

        loadingView.showContent();
    }

    public void search(List<List<ISearchItemModel>> results, String query, int type) {
        // type is the page loaded: the first page replaces the kinds searched (1, 2 or 3), a later
        // one adds to them; the tiezi tab gets that page's posts.
        showSearchResults(results,query,type,type,dataSource.getType(),type == 1 ? 0 : 1,
                ((StrategyTieziSearchAdapter) dataSource).getTiezis());
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        // Only the shared loading view switches to its error state; the lists already in the
        // fragments are not cleared.
        Logger2.log("SearchStrategyAndTieziActivity", "search fail, code:" + errorCode + "; msg:" + msg);
        loadingView.showError();
    }

    @Override
    public void notifyDataSetChanged() {
    }

    @Override
    public String getAnalyticsTitle() {
        return getString(R.string.search_strategy_tie_zi_page);
    }
}
