/*
 * Shows the video tab as an expandable two-column grid with one group per topic. bindData sets up
 * the grid, title bar, adapter and end-of-list footer, then starts the first fetch. Results arrive
 * through VideoLoadCallback. buildTopicIndex refills topicNames and topicVideoMap from videos; the
 * adapter was built on these same list and map instances, and notifyDataSetChanged and
 * expandAllGroups follow each refill. EventBus registration spans onCreate to onDestroy so collect
 * changes update the loaded items. onStop caches the list, and onNetConnected refetches when
 * nothing is loaded.
 */
package com.zallarix.ccplayer.servicemodules.videos.fragments;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.api.HttpRequests;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.TitleBarFragment;
import com.zallarix.ccplayer.servicemodules.ItemClickListener;
import com.zallarix.ccplayer.servicemodules.home.events.CollectEvent;
import com.zallarix.ccplayer.servicemodules.home.models.RecommendData;
import com.zallarix.ccplayer.servicemodules.videos.activities.VideoDetailActivity;
import com.zallarix.ccplayer.servicemodules.videos.adapters.VideoTopicAdapter;
import com.zallarix.ccplayer.servicemodules.videos.models.YXVideo;
import com.zallarix.lib.network.api.NetworkState;
import com.zallarix.lib.network.api.NetworkType;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshExGridView;
import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.util.cache.CacheManager;
import com.zallarix.widget.ExpandableGridView;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.zallarix.widget.xlistview.LoadingDrawableHelper;
import com.zallarix.widget.xlistview.SwitchFooterView;
import com.zallarix.widget.xlistview.XListView;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class VideoFragment extends TitleBarFragment implements BaseActivity.ActivityCallback,
        ItemClickListener<RecommendData> {

    /**
     * Kept so updateEmptyView can find the empty-view stub.
     */
    private View rootView;
    private RelativeLayout loadingView;
    private GifDrawable loadingDrawable;
    private PullToRefreshExGridView refreshView;
    private ExpandableGridView gridView;
    private VideoTopicAdapter adapter;
    private SwitchFooterView footerView;
    private View emptyView;

    /**
     * Each entry is one topic, with a name and that topic's list of items.
     */
    ArrayList<YXVideo> videos = new ArrayList<YXVideo>();
    private ArrayList<String> topicNames = new ArrayList<>();
    /**
     * Repeated topic names overwrite the map value, while topicNames keeps one entry for each
     * occurrence.
     */
    private ArrayMap<String, List<RecommendData>> topicVideoMap = new ArrayMap<>(); //key topicName

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so onEventMainThread keeps receiving
        // CollectEvent while the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video, container, false);
        return rootView;
    }

    @Override
    public void findView(View parentView) {
        super.findView(parentView);
        refreshView = (PullToRefreshExGridView) parentView.findViewById(R.id.pull_view);
        gridView = refreshView.getRefreshableView();
    }

    @Override
    public void bindData() {
        super.bindData();

        gridView.setNumColumns(2);
        gridView.setRowPadding(DisplayUtil.dip2px(7.0F));
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        gridView.setVerticalSpacing(DisplayUtil.dip2px(6.0F));
        gridView.setHorizontalSpacing(DisplayUtil.dip2px(6.0F));

        mTitleBar.setViewType(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE);
        mTitleBar.setTitle(getString2(R.string.video));
        mTitleBar.getLeftIv().setVisibility(View.GONE);

        // The adapter gets the same list and map instances that buildTopicIndex clears and
        // refills; they are never reassigned.
        adapter = new VideoTopicAdapter(getActivity(), this, topicNames, topicVideoMap);
        gridView.setAdapter(adapter);

        footerView = new SwitchFooterView(getActivity());
        footerView.setItemVisibility(View.VISIBLE, View.GONE);
        // The footer only ever shows the end-of-list tip ("reached the bottom"); its loading
        // spinner is hidden.
        footerView.setTipsTv("已经到底了");
        footerView.setTextSize(12);
        footerView.setTextColor(Color.GRAY);
        footerView.setDividerLineVisibility(View.VISIBLE);
        footerView.setDividerLineMargins(DisplayUtil.dip2px(5.0F), 0, DisplayUtil.dip2px(5.0F), 0);
        footerView.hideLoading();
        gridView.addFooterView(footerView);

        // Shows the pull spinner, then loads from offset 0; requestVideos ignores the -1 cursor
        // and count.
        refreshView.setRefreshing();
        requestVideos(true, 0, -1, -1);
    }

    @Override
    protected void setListener() {
        super.setListener();
        gridView.setOnGroupClickListener(new GroupClickListener(this));
        refreshView.setOnRefreshListener(new RefreshListener(this));
    }

    private void expandAllGroups() {
        // Every group is expanded after each data change, so topics always show their items.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            gridView.expandGroup(i);
        }
    }

    private void showLoading() {
        // The loading overlay is created on first use.
        if (loadingView == null) {
            initLoadingView();
        }

        loadingView.setVisibility(View.VISIBLE);
        loadingDrawable.start();
    }

    private void hideLoading() {
        // Returning early when the overlay was never created or is already hidden keeps stop()
        // from running on a null drawable.
        if (loadingView == null || loadingView.getVisibility() == View.GONE) {
            return;
        }

        loadingView.setVisibility(View.GONE);
        loadingDrawable.stop();
    }

    private void initLoadingView() {
        // The container is looked up in the activity layout, not in rootView.
        loadingView = (RelativeLayout) getActivity().findViewById(R.id.empty_loading_view);
        GifImageView iv = new GifImageView(getActivity());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(100.0F),
                DisplayUtil.dip2px(100.0F));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv.setLayoutParams(layoutParams);
        loadingDrawable = (GifDrawable) LoadingDrawableHelper.getLoadingGifDrawable();

        iv.setImageDrawable(loadingDrawable);
        loadingView.addView(iv);

        loadingDrawable.start();
    }
    
    final void requestVideos(boolean refresh, int offset, long cursor, int number) {
        // Only refresh uses the video list URL; otherwise an empty string is passed as the URL.
        // Only offset reaches the callback; cursor and number are not used.
        HttpRequests.getVideoList(this, refresh ? ApiUrls.getVideoListUrl() : "", new VideoLoadCallback(this, offset));
    }

    public void onVideosLoaded(LzyResponse<ArrayList<YXVideo>> response) {
        // An empty or null result shows the loading overlay and keeps the old videos, but the
        // adapter is still notified.
        if (response.getData() == null || response.getData().size() <= 0) {
            showLoading();
        }
        else {
            videos.clear();
            videos.addAll(response.getData());

            buildTopicIndex();
        }

        adapter.notifyDataSetChanged();
        expandAllGroups();
    }

    protected void onVideosFetched(int offset, List<YXVideo> datas) {
        // Only offset 0 replaces the data; for offset 20, videos stay unchanged and only the
        // footer, overlay and empty view are updated.
        if (offset == 0) {
            refreshView.onRefreshComplete();

            videos.clear();
            videos.addAll(datas);

            buildTopicIndex();
            adapter.notifyDataSetChanged();
        }

        footerView.onLoadComplete();
        // 0 and 8 are View.VISIBLE and View.GONE.
        footerView.setItemVisibility(0, 8);
        hideLoading();
        // This runs after hideLoading, so with no videos the empty view takes over from the
        // overlay.
        updateEmptyView();
        expandAllGroups();
    }

    protected void onLoadFailed(String errMsg) {
        hideLoading();
        updateEmptyView();
        // This stops the pull spinner on failure too, so the user can pull again.
        refreshView.onRefreshComplete();
        ToastUtil.show(getActivity(), errMsg);
    }

    private void buildTopicIndex() {
        // Both collections are cleared first, so topics from the previous load cannot remain.
        topicVideoMap.clear();
        topicNames.clear();

        for (int i = 0;i < videos.size();i++) {
            YXVideo video = videos.get(i);
            topicNames.add(video.getTopicName());
            topicVideoMap.put(video.getTopicName(), video.getVideoList());
        }
    }

    @Override
    public void onRecommendClick(RecommendData data) {
        // The PicUrl's address and cache key are sent along with the play link and ids.
        VideoDetailActivity.launch(getActivity(), data.getPlayLink(), data.getId(), data.getTitle(), data.getPicUrl().getUrl(),
                data.getUrl(), data.getCollectid(), data.getPicUrl().getCacheKey());
    }

    @Override
    public void onStop() {
        super.onStop();
        // An empty list is never passed to saveVideos.
        if (videos != null && !videos.isEmpty()) {
            CacheManager.saveVideos(videos);
        }
    }

    private void updateEmptyView() {
        // A ViewStub can inflate only once, so the inflated view is kept in emptyView and reused.
        if (emptyView == null) {
            ViewStub stub = (ViewStub) rootView.findViewById(R.id.empty_view_vs);
            emptyView = stub.inflate();
        }

        if (videos.isEmpty()) {
            refreshView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

            // The retry action is attached only in the offline variant; online, an empty list just
            // shows the no-data message.
            if (NetworkState.isNetworkAvailable()) {
                XListView.showEmptyView(emptyView, 0, R.drawable.default_empty_view, "暂无数据", "",
                        null);
            }
            else {
                Resources res = getResources();
                String noNetworkText = res.getString(R.string.network_error_empty_desc);
                String clickProcessText = res.getString(R.string.network_error_empty_detail);

                XListView.showEmptyView(emptyView, 0, R.drawable.icon_no_network, noNetworkText
                        , clickProcessText, new RetryListener(this));
            }
        }
        else {
            refreshView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(CollectEvent event) {
        // Every item in every topic is scanned, so an id shared by several topics is updated
        // everywhere. The adapter is not notified here.
        for (Map.Entry<String, List<RecommendData>> topicEntry : topicVideoMap.entrySet()) {
            for (int i = 0;i < topicEntry.getValue().size();i++) {
                RecommendData recommendData = topicEntry.getValue().get(i);
                if (recommendData.getId() == event.recommendId) {
                    recommendData.setCollectid(event.collectId);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onNetConnected(NetworkType networkType) {
        // A refetch runs only when nothing is loaded. It passes refresh false, so the empty URL is
        // used.
        if (videos == null || videos.isEmpty()) {
            requestVideos(false, 0, -1, -1);
        }
    }
}
