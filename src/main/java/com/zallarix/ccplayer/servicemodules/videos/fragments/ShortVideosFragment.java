/*
 * Paged list of short videos for one category and group, with auto-play on wifi of the player
 * fully shown near the top. requestVideos sends a type: 0 for the first load, 1 for pull-down, and
 * 2 for load-more with the last item's orderKey as cursor. Each call carries a
 * ShortVideosCallback. onVideosLoaded clears videoItems for refresh types, appends the page and
 * notifies the adapter. When the tab becomes visible, an AutoPlayRunnable is posted; when it is
 * hidden, the adapter's network calls are cancelled and every player is released. Subclasses hook
 * in through onScroll, onVideoVisible, setAdapter and requestVideos, and share hasAutoPlayed,
 * playState and rootView.
 */
package com.zallarix.ccplayer.servicemodules.videos.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.BaseXListViewFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.home.eventbuses.EBCollect;
import com.zallarix.ccplayer.servicemodules.home.fragments.RefreshableTab;
import com.zallarix.ccplayer.servicemodules.home.models.RecommendData;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.VideoLauncher;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.eventbuses.AdapterUpdateEvent;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.models.VideoItemData;
import com.zallarix.ccplayer.servicemodules.videos.cache.ShortVideosAdapter;
import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ListUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.headerViewPager.HeaderScrollHelper;
import com.zallarix.widget.util.ToastUtil;
import com.zallarix.widget.video.ListVideoPlayerStandard;
import com.zallarix.widget.video.VideoPlayerStandard;
import com.zallarix.widget.xlistview.LoadMoreListView;
import com.cyrovel.youxin.R;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShortVideosFragment extends BaseXListViewFragment<VideoItemData> implements BaseActivity.HandlerProvider,
        TabViewPagerHelper.CategoryFragment, RefreshableTab, HeaderScrollHelper.ScrollableContainer {
    /**
     * Items given to the adapter; cleared on refresh-type loads, appended to otherwise.
     */
    protected ArrayList<VideoItemData> videoItems = new ArrayList<>();
    protected boolean needUploadGid;
    protected int groupId;
    protected int categoryId;
    private TabViewPagerHelper.ICategory category;
    /**
     * Scroll state for subclasses: hasAutoPlayed marks that first-focus handling ran, and rootView
     * is the player in focus. playState is never written in this class.
     */
    protected boolean hasAutoPlayed = false;
    protected int playState;
    protected View rootView;


    public ShortVideosFragment() {
    }

    public static ShortVideosFragment newInstance(int id, int gId, boolean needUploadGid) {
        return newInstanceWithKey(id, gId, needUploadGid, "");
    }

    public static ShortVideosFragment newInstanceWithKey(int id, int gId, boolean needUploadGid, String searchKey) {
        ShortVideosFragment f = new ShortVideosFragment();

        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putInt("gId", gId);
        args.putBoolean("isNeedUploadGid", needUploadGid);
        args.putString("searchKey", searchKey);

        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getInt("id");
            groupId = bundle.getInt("gId");
            needUploadGid = bundle.getBoolean("isNeedUploadGid");
        }
        // Subclasses inherit this registration; onDestroy removes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected ViewGroup createWrapperView() {
        return createRelativeLayoutWrapperView();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_video_list;
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Installs ShortVideosScrollListener, which holds this fragment; subclasses change
        // scrolling by overriding bindScrollListener.
        bindScrollListener();
    }

    @Override
    protected void bindData() {
        LoadMoreListView listView = getListView();

        // A subclass may override setAdapter and ignore this adapter, as InTurnPlayFragment does.
        setAdapter(new ShortVideosAdapter(getActivity(), videoItems, categoryId, groupId, this));
        super.bindData();
        listView.setFooterDividersEnabled(false);
        listView.setDividerHeight(ScreenUtils.dp2px(10.0F));
        listView.setAutoLoadEnable(true);
    }

    protected void bindScrollListener() {
        getListView().setOnScrollListener(new ShortVideosScrollListener(this));
    }

    @Override
    protected void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        super.handleOnItemClickListener(parent, view, position, id);
        // A null lookup result launches nothing. The launch carries id, title, picture URL and
        // cache key, play URL and collect id.
        VideoItemData videoItemData = ListUtil.get(videoItems, position);
        if (videoItemData != null)
            VideoLauncher.launch(getActivity(), VideoItemData.makeToVideoItemData("", videoItemData.getId(), videoItemData.getTitle(), videoItemData.getPicUrl().getUrl(),
                    videoItemData.getUrl(), videoItemData.getCollectid(), videoItemData.getPicUrl().getCacheKey(), true), 2);
    }

    @Override
    public void requestData() {
        // The first load runs only while nothing is loaded, so revisiting a filled tab does not
        // fetch again.
        refreshIfEmpty();
    }

    protected void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Players scrolled out of the visible range are released.
        VideoPlayerStandard.onScrollReleaseAllVideos(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    // On wifi, starts the first player that is fully visible near the top of the list
    protected void autoPlayVisibleVideo(AbsListView view) {
        if (getListView() != null && NetworkUtil.isNetworkConnected()) {
            if (NetworkUtil.isWifiConnected()) {
                // Scans children top-down, and the first player fully shown with its top under 20
                // dp decides. In state 0 or 7, onVideoVisible runs and the cover click starts the
                // player; in any other state the player is left alone.
                for (int i = 0; i < getListView().getChildCount(); i++) {
                    if (view == null || view.getChildAt(i) == null || view.getChildAt(i).findViewById(R.id.player) == null) {
                        continue;
                    }
                    ListVideoPlayerStandard player = (ListVideoPlayerStandard) view.getChildAt(i).findViewById(R.id.player);
                    View coverView = view.getChildAt(i).findViewById(R.id.cover_view);
                    Rect rect = new Rect();
                    boolean localVisibleRect = player.getLocalVisibleRect(rect);
                    int videoHeight = player.getHeight();
                    LogUtil.logDebug("videoTest", "i=" + i + "===videoHeight:" + videoHeight + "===rect.top:" + rect.top + "===rect.bottom:" + rect.bottom + "," + localVisibleRect);
                    if (localVisibleRect && rect.top < ScreenUtils.dp2px(20.0F) && rect.bottom == videoHeight) {
                        LogUtil.logDebug("videoTest", "i=" + i + "===state : " + player.currentState);
                        if ((player.currentState == 0 || player.currentState == 7)) {
                            onVideoVisible(view.getChildAt(i), player);
                            coverView.performClick();
                            return;
                        } else
                            return;
                    }
                }
                // If no row qualifies on wifi, every player is released; off wifi, nothing
                // changes.
                VideoPlayerStandard.releaseAllVideos();
            }
        }
    }

    /**
     * Hook for subclasses, called just before auto-play clicks the cover; empty here.
     */
    protected void onVideoVisible(View childAt, ListVideoPlayerStandard player) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected void requestVideos(int type, int categoryId, long lastOrderKey) {
        // Asks for pages of 20. The category comes from the argument, so each caller chooses it
        // per call.
        ApiRequests.getThreeLayersVideos(this, type, 0, groupId, needUploadGid, categoryId, lastOrderKey, 20,
                new ShortVideosCallback(this, type));
    }

    void replaceVideos(List<VideoItemData> data) {
        // Null data is ignored, leaving the list as it is.
        if (data != null) {
            videoItems.clear();
            videoItems.addAll(data);
            getAdapter().notifyDataSetChanged();
        }
    }

    public void onVideosLoaded(int type, List<VideoItemData> data, boolean hasMore) {
        // BaseXListViewActivity.isTypeRefresh decides which types replace the list; all others
        // append.
        if (BaseXListViewActivity.isTypeRefresh(type)) {
            videoItems.clear();
        }

        videoItems.addAll(data);
        getAdapter().notifyDataSetChanged();
        // After the list is told of its rows: the empty view must not lay out a list whose
        // cleared rows it has not been told of.
        succeed();
        handleFooterView(hasMore);
    }

    public void onLoadError(String msg, Exception e) {
        fail(e);
        ToastUtil.show(getActivity(), msg);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onUserVisibleChanged(isVisibleToUser);
    }

    protected void onUserVisibleChanged(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // Auto-play is posted on this fragment's handler with a 50 ms delay; hiding the tab
            // later does not remove the post.
            getHandler().postDelayed(new AutoPlayRunnable(this), 50);
            return;
        }

        if (getAdapter() != null) {
            // Requests tagged with the adapter are cancelled through OkGo before every player is
            // released.
            OkGo.getInstance().cancelTag(getAdapter());
        }

        VideoPlayerStandard.releaseAllVideos();
    }

    @Override
    public View getScrollableView() {
        return getRefreshListView();
    }

    public void refreshIfEmpty() {
        // Needs the list view, so a call before the view exists does nothing.
        if (videoItems.size() == 0 && getXListView() != null) {
            getXListView().setRefreshing(true);
            requestVideos(0, categoryId, -1);
        }
    }

    @Override
    public void scrollToTopAndRefresh() {
        if (getRefreshListView() != null) {
            getRefreshListView().setSelection(0);
            getRefreshListView().resetHeader();
            // The list goes to the top and its header resets before the reload begins.
            pullDownToRefresh2();
        }
    }

    @Override
    protected void startTrace() {

    }

    @Override
    protected void pauseTrace() {

    }

    @Override
    public void listToTop() {
        if (getListView() != null) {
            getListView().setSelection(0);
        }
    }

    @Override
    public void setPullRefreshEnable(boolean state) {
        if (getListView() != null) {
            getListView().setPullRefreshEnable(state);
        }
    }

    @Override
    public void refresh(int categoryId, TabViewPagerHelper.ICategory category, boolean isManual, boolean keepOffsetTop) {
        if (getAdapter() != null) {
            // A manual refresh always reloads; an automatic one reloads only when the list is
            // empty and no load is running. Without an adapter, nothing happens.
            if (isManual || (!isLoading && videoItems.isEmpty()))
                pullDownToRefresh();
        }
    }

    @Override
    public void initData(int categoryId, TabViewPagerHelper.ICategory category, boolean isManual) {
        this.category = category;
        // Later requests use these values; no reload starts here.
        this.categoryId = categoryId;
    }

    @Override
    public TabViewPagerHelper.ICategory getCategory() {
        return category;
    }

    @Override
    protected void pullUpToLoadMore() {
        super.pullUpToLoadMore();
        // The last item's orderKey is the cursor for the next page.
        VideoItemData lastItem = videoItems.get(videoItems.size() - 1);
        requestVideos(2, categoryId, lastItem.getOrderKey());
    }

    @Override
    protected void pullDownToRefresh() {
        super.pullDownToRefresh();
        // Type 1 uses cursor -1, the same cursor as the first load.
        requestVideos(1, categoryId, -1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AdapterUpdateEvent event) {
        // Only events with data, and only while a ShortVideosAdapter is in place, update the row
        // at the event's position.
        if (event != null && event.getData() != null && getAdapter() instanceof ShortVideosAdapter) {
            int position = event.getPosition();
            ((ShortVideosAdapter) getAdapter()).updateItem(position, event.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBCollect event) {
        // Only type 3 matters. The first item with the event's id gets collectid set to collectId,
        // or 0 when uncollected, and no redraw is requested.
        if (event.type != 3)
            return;

        for (int i = 0; i < videoItems.size(); i++) {
            if (event.id == videoItems.get(i).getId()) {
                videoItems.get(i).setCollectid(event.collected ? event.collectId : 0);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
