/*
 * Search screen for articles and posts within one game. It starts with a game id in the intent and
 * reads it back in getIntentData. The game id goes into a StrategyAndPostDataSource, and every
 * search runs through loadData. The data source reports back through onSuccess or onFailure. A
 * successful result is a two-element list, with strategies at index 0 and posts at index 1.
 * onSearchResult passes it to showResults, which builds one group per non-empty list and fills
 * resultView in paged form.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.search.datasource.SearchDataSource;
import com.zallarix.ccplayer.servicemodules.search.datasource.StrategyAndPostDataSource;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.models.SearchStrategyAndPostModel;
import com.zallarix.util.EventStatistics;
import com.zallarix.util.ResourceStringUtil;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索某个游戏下的帖子和攻略
 */
public class SearchStrategyAndPostActivity extends BaseMultipleSearchActivity {
    /**
     * Stays -1 when the starting intent carries no game id.
     */
    private int gId;// game id


    @Override
    public void onSuccess(Object data, String keyword, int pageNum) {
        // The unchecked cast requires the data source to deliver a list whose first element holds
        // strategies and whose second holds posts.
        onSearchResult((List<List<ISearchItemModel>>) data, keyword, pageNum);

    }

    public static void start(Context context,int gId) {
        EventStatistics.onEvent(context, "sq_search");
        Intent intent = new Intent(context, SearchStrategyAndPostActivity.class);
        intent.putExtra("gId", gId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // Read here so that createDataSource can pass the id on to the data source it builds.
        gId = intent.getIntExtra("gId", -1);
    }

    @Override
    protected SearchDataSource createDataSource() {
        return new StrategyAndPostDataSource(this,gId);
    }

    @Override
    protected void loadData(SearchDataSource dataSource, String keyword, int pageNo) {
        // pageNo is ignored; each search resets the data source, shows loading and always passes 3
        // as the second argument.
        StrategyAndPostDataSource postDataSource = (StrategyAndPostDataSource)dataSource;
        postDataSource.reset();
        resultView.showLoading();
        postDataSource.search(keyword, 3);

    }

    @Override
    protected String getSearchHint() {
        return "搜索文章或帖子";
    }

    /**
     * Type 1 marks the strategy group and type 2 the post group. A group is added only when its
     * list is non-empty, so the list holds zero, one or two groups. For example, with no
     * strategies and 4 posts, it holds a single type-2 group.
     */
    public void showResults(List<List<ISearchItemModel>> resultModels, String keyword, int postCount, int postNum, int sbuTypeLength, int currentPage) {
        ArrayList<SearchStrategyAndPostModel> mIsearchItem = new ArrayList<>(2);
        List<ISearchItemModel> strategys = resultModels.get(0);
        List<ISearchItemModel> posts = resultModels.get(1);
        if (strategys.size() > 0){
            mIsearchItem.add(new SearchStrategyAndPostModel(1, gId, strategys, keyword, currentPage, postCount));
        }
        if (posts.size() > 0){
            mIsearchItem.add(new SearchStrategyAndPostModel(2, gId, posts, keyword, currentPage, postNum));
        }
        // 根据类型塞结果
        switch (sbuTypeLength){
            case 1:
                resultView.setData(mIsearchItem);
                break;
            case 2:
                resultView.setData(mIsearchItem);
                break;
            case 3:
                resultView.setPagedData(mIsearchItem, getSupportFragmentManager());
                break;
        }
        resultView.hideLoading();
        // 当攻略和帖子都为空显示空页面
        if (postCount == 0 && postNum == 0){
            resultView.setEmptyTipsForNoData(ResourceStringUtil.getString(R.string.no_search_result));
        }else {
            resultView.setEmptyViewVisible(View.GONE);
        }
    }

    public void onSearchResult(List<List<ISearchItemModel>> dataModels, String keyword, int pageNum) {
        // The counts are the sizes of the strategy and post lists, 3 selects the paged view, and the page is 1. pageNum is not used.
        showResults(dataModels,keyword,dataModels.get(0).size(),dataModels.get(1).size(),3,1);

    }

    @Override
    public void onFailure(int retCode, String msg) {
        // Any failure code or message gives the same failed-load state; the message is not shown.
        resultView.showLoadFailed();

    }

    @Override
    public void notifyDataSetChanged() {

    }

    @Override
    public String getAnalyticsTitle() {
        return ResourceStringUtil.getString(R.string.search_strategy_tie_zi_page);
    }
}
