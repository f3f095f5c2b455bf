/*
 * Shows the videos of one tag in a pull-to-refresh list and opens a video when a row is tapped.
 * onCreate reads the arguments set by newInstance or setCategory, so they must be in place before
 * it runs. bindData then attaches the adapter over videoItems and starts the first load. Every
 * load goes through loadVideos to ApiRequests.requestTagVideos with a VideoListCallback. That
 * callback calls back into setVideoList, onVideoListLoaded or showLoadError, and it reads
 * lastLoadTime and userVisible. The fragment stays on EventBus from onCreate to onDestroy, to
 * refresh on request and to update the collect and praise state of its rows.
 */
package com.zallarix.ccplayer.servicemodules.videos.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseXListViewFragment;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBCompleteRefreshVideoFragment;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBRefreshVideoFragment;
import com.zallarix.ccplayer.servicemodules.home.eventbuses.EBCollect;
import com.zallarix.ccplayer.servicemodules.home.models.YXCategory;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.VideoLauncher;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.events.AdapterUpdateEvent;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.models.VideoItemData;
import com.zallarix.ccplayer.servicemodules.videos.cache.VideoListAdapter;
import com.zallarix.lib.network.api.NetworkType;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.widget.TagView;
import com.zallarix.widget.headerViewPager.ScrollHelper;
import com.zallarix.widget.util.ToastUtils;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>@Description: 视频列表页面 </p>
 */

public class VideoListFragment extends BaseXListViewFragment<VideoItemData> implements BaseActivity.HandlerProvider, ScrollHelper.ScrollableContainer {

    private VideoListAdapter videoListAdapter;
    private View rootView;
    /**
     * Handed to the adapter in bindData. Its contents are changed in place, and each clear or add
     * is followed by notifyDataSetChanged.
     */
    ArrayList<VideoItemData> videoItems = new ArrayList<>();
    private TagView.Tag tag;
    private int categoryId;
    private int groupId;
    /**
     * Written and read by VideoListCallback to limit how often categories are broadcast. Starting
     * at 0 lets the first qualifying refresh through.
     */
    long lastLoadTime;
    boolean userVisible = false;

    public static VideoListFragment newInstance(int categoryId, int groupId, TagView.Tag tag) {
        VideoListFragment videoListFragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        // The keys "id", "gId" and "tag" are the ones onCreate and setCategory use, so renaming
        // one means changing all three places.
        bundle.putInt("id", categoryId);
        bundle.putInt("gId", groupId);
        bundle.putSerializable("tag", tag);
        videoListFragment.setArguments(bundle);
        return videoListFragment;
    }

    /**
     * Used by the category pager: the category and game go into the arguments that onCreate
     * reads, with the category (its id and name) as the tag whose videos the list asks for.
     */
    public void setCategory(YXCategory category, int groupId) {
        // An existing arguments bundle is reused, so any other keys in it are kept.
        Bundle bundle = getArguments() != null ? getArguments() : new Bundle();
        bundle.putInt("id", category.getId());
        bundle.putInt("gId", groupId);
        bundle.putSerializable("tag", new TagView.Tag(category.getId(), category.getName()));
        setArguments(bundle);
    }

    /** The pager turned to this page: a page still empty asks for its videos again. */
    public void onPageSelected() {
        if (videoItems.isEmpty() && getView() != null) {
            loadVideos(0, 0, -1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getInt("id");
            groupId = bundle.getInt("gId");
            tag = (TagView.Tag)bundle.getSerializable("tag");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so later calls return the same view instead of inflating a
        // new one.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_video_list, null);
        }
        return rootView;
    }

    @Override
    protected void bindData() {
        // The adapter is set before super.bindData and kept in videoListAdapter for the praise
        // event. The first load then uses type 0, page step 0 and order key -1.
        setAdapter(videoListAdapter = new VideoListAdapter(getActivity(), videoItems, categoryId, groupId));
        super.bindData();
        getListView().setFooterDividersEnabled(false);
        getListView().setDividerHeight(ScreenUtils.dp2px(10f));
        getListView().setAutoLoadEnable(true);
        getXListView().setRefreshing(true);
        loadVideos(0, 0, -1);
    }

    @Override
    public void handleLeftButtonClicked() {
        super.handleLeftButtonClicked();
        if (getActivity() != null) {
            getActivity().finish();
        }

    }

    @Override
    public void pullDownToRefresh() {
        super.pullDownToRefresh();
        refreshVideos();
    }

    @Override
    public void pullUpToLoadMore() {
        super.pullUpToLoadMore();
        loadMoreVideos();
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    protected void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        VideoItemData data = videoItems.get(position);
        VideoLauncher.launch(getContext(), data, 2);
    }

    private void refreshVideos() {
        loadVideos(1, 0, -1);
    }

    private void loadMoreVideos() {
        // With no rows there is no last order key to page from, so nothing is requested. Example:
        // if the last row's order key is 42, the request is type 2, step 1, key 42, and its
        // results are appended.
        if (videoItems == null || videoItems.isEmpty()) {
            return;
        }
        loadVideos(2, 1, videoItems.get(videoItems.size() - 1).getOrderKey());
    }

    // type: 0 initial load, 1 pull-down refresh, 2 load more
    private void loadVideos(int type, int pageStep, long orderkey) {
        // The callback gets type as its requestType and pageStep as its loadMode. Page step 0
        // makes the result replace the list, and 1 appends it.
        ApiRequests.requestTagVideos(this, type, orderkey, tag.getName(), 0, groupId, -1, new VideoListCallback(this, type, pageStep));
    }

    final void setVideoList(List<VideoItemData> videoItemList) {
        // complete() runs even when the cached list is null. A non-null list replaces the rows.
        complete();
        if (videoItemList != null) {
            videoItems.clear();
            videoItems.addAll(videoItemList);
            getAdapter().notifyDataSetChanged();
        }
    }

    void onVideoListLoaded(int pageStep, List<VideoItemData> videoDatas) {
        // Page step 0 (initial load or refresh) clears the rows and posts the event that the
        // refresh finished.
        if (pageStep == 0) {
            EventBus.getDefault().post(EBCompleteRefreshVideoFragment.getInstance());
            videoItems.clear();
        }
        succeed();
        // hasMore comes from this page alone: an empty page tells the footer there is no more,
        // even when rows are already shown.
        boolean hasMore = videoDatas.size() > 0;
        videoItems.addAll(videoDatas);
        getAdapter().notifyDataSetChanged();
        handleFooterView(hasMore);
    }

    void showLoadError(String message, Exception e) {
        // The message may be "" when the failure had no reply.
        fail(e);
        ToastUtils.showToast(getActivity(), message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBCollect event) {
        // Every row with the event's id gets the new collect id, so duplicate rows stay in step.
        for (int i = 0; i < videoItems.size(); i++) {
            VideoItemData data = videoItems.get(i);
            if (data.getId() == event.id) {
                data.setCollectid(event.collectId);
            }
        }
    }

    @Override
    public void onNetConnected(NetworkType networkType) {
        // Refreshes on reconnect only when the list is empty, so rows already shown are not
        // reloaded.
        if (videoItems == null || videoItems.isEmpty()) {
            pullDownToRefresh();
        }
    }

    @Override
    protected void startTrace() {
    }

    @Override
    protected void pauseTrace() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Kept for VideoListCallback, which broadcasts categories only while this page is visible
        // to the user.
        userVisible = isVisibleToUser;
    }

    @Override
    public View getScrollableView() {
        return getRefreshListView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBRefreshVideoFragment event) {
        // Only a refresh event carrying this fragment's categoryId reloads it.
        if (event != null && event.getId() == categoryId) {
            pullDownToRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AdapterUpdateEvent event) {
        if (event == null || event.getPraiseData() == null) {
            return;
        }
        // The list shows its VideoListAdapter through a wrapper, so the rows are reached through
        // the adapter kept in bindData.
        if (videoListAdapter != null) {
            videoListAdapter.refreshPraise(event.getVideoId(), event.getPraiseData());
        }
    }

    @Override
    public void onDestroy() {
        // unregister is called only while this instance is still registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
