/*
 * Video search screen built on BaseSearchActivity. createSearchModel binds a VideoSearchPresenter
 * to the game id read from the intent. A new search resets the presenter and the list and starts a
 * list refresh, and the refresh listener drives searchKeyPage. Results arrive through onSuccess
 * and go to showResults, which replaces or extends dataList. A tap on a result opens its detail
 * page.
 */
package com.zallarix.ccplayer.servicemodules.videos.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.presenter.SearchTrigger;
import com.zallarix.ccplayer.servicemodules.search.presenter.VideoSearchPresenter;
import com.zallarix.ccplayer.servicemodules.search.views.BaseSearchActivity;
import com.zallarix.ccplayer.servicemodules.search.views.VideoSearchAdapter;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.VideoLauncher;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.models.VideoItemData;
import com.zallarix.ccplayer.servicemodules.videos.models.SearchVideo;
import com.zallarix.util.AnalyticsUtil;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * 视频搜索界面
 *
 */
public class SearchVideoActivity extends BaseSearchActivity {

    private int gameId;

    @Override
    public void onSuccess(Object data, String keyword, int page) {
        // Unchecked cast: the presenter must deliver a List of ISearchItemModel.
        showResults((List<ISearchItemModel>) data, keyword, page);
    }

    @Override
    public void onSuccess(Object data, String keyword, int page, boolean hasCareAbout) {
        // hasCareAbout is not used, so both callbacks show results the same way.
        showResultsFlagged((List<ISearchItemModel>) data, keyword, page, hasCareAbout);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        gameId = intent.getIntExtra("gid", 0);
    }

    @Override
    protected void bindData() {
        super.bindData();
    }

    @Override
    protected void initAdapter() {
        adapter = new VideoSearchAdapter(this, dataList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void setupLoadMore() {
    }

    @Override
    protected void setListener() {
        super.setListener();
        listView.setOnRefreshListener(new SearchRefreshListener(this));
    }

    @Override
    protected void createSearchModel() {
        searchPresenter = new VideoSearchPresenter(this, gameId);
    }

    @Override
    protected void onSearchLoaded(SearchTrigger searchTrigger, String key, int page) {
        AnalyticsUtil.onEvent(getContext(), "sp_search");
        ((VideoSearchPresenter) searchTrigger).reset();
        listView.resetLoadMore();
        listView.startRefresh();
    }

    /** Asks the presenter for the first (0) or the next (1) page of the current key. */
    final void searchKeyPage(int searchFor) {
        searchPresenter.search(getSearchKey(), searchFor);
    }

    @Override
    public void showEmptyView() {
        listView.showEmpty();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void showResults(List<ISearchItemModel> results, String keyword, int page) {
        hideLoadingView();
        // A page of fewer than 20 items is taken as the last one. Example: 12 results switch
        // pull-to-load off, while 20 leave it on.
        if (results.size() < 20)
            listView.setPullLoadEnable(false);
        // Page 1 replaces the old results; any later page appends to them.
        if (page == 1) {
            dataList.clear();
        }
        adapter.setSearchKeyword(keyword);
        dataList.addAll(results);
        adapter.notifyDataSetChanged();
        // Checked after merging, so an empty later page keeps the results already shown.
        if (dataList.isEmpty())
            showEmptyView();
        else
            listView.showContent();

    }

    public void showResultsFlagged(List<ISearchItemModel> results, String keyword, int page, boolean hasCareAbout) {
        showResults(results, keyword, page);
    }

    @Override
    public void onFailure(int statusCode, String error) {
        showFailView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Out-of-range positions are ignored instead of indexing past the list.
        if (position < 0 || position >= dataList.size())
            return;
        // Assumes every item in dataList is a SearchVideo.
        SearchVideo video = (SearchVideo) dataList.get(position);
        // The detail item includes the cache key of the result's image, which the detail page uses
        // to reuse that bitmap.
        VideoLauncher.openVideoDetail(getContext(), VideoItemData.makeToVideoItemData(video.getPlayLink(), video.getId(),
                video.getTitleText(), video.getImg(), video.getUrl(), video.getCollectId(),
                video.getImageUrl().getCacheKey(), false), 2);
    }

    @Override
    public String getAnalyticsTitle() {
        return AppInfoUtil.getStringSafe(R.string.search_video_page);
    }

}
