/*
 * Shows a category's videos two per row and loads them page by page, using the last item's order
 * key as the cursor. All server calls go through requestVideos. The first load sends type 0,
 * pull-down sends type 1, and load-more sends type 2 with the last item's orderKey, each with a
 * HeroVideoListCallback built from that type. groupVideoItems folds each page into videoLists, the
 * row list given to the adapter. EventBus handlers update collect state, redraw rows or refresh
 * this parent id. parentId and category must be set, from the arguments or initData, before
 * bindData or any request, since both read category.getId().
 */
package com.zallarix.ccplayer.servicemodules.videos.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseXListViewFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBRefreshVideoFragment;
import com.zallarix.ccplayer.servicemodules.home.eventbuses.EBCollect;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.eventbuses.AdapterUpdateEvent;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.adapters.ThirdLayerVideoAdapter;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.models.ThirdLayerVideoList;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.models.VideoItemData;
import com.zallarix.lib.network.api.NetworkType;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.widget.headerViewPager.HeaderScrollHelper;
import com.zallarix.widget.util.ToastUtil;
import com.zallarix.widget.xlistview.LoadMoreListView;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeroVideoListFragment extends BaseXListViewFragment<ThirdLayerVideoList> implements BaseActivity.HandlerProvider,
        TabViewPagerHelper.CategoryFragment, HeaderScrollHelper.ScrollableContainer {

    private TabViewPagerHelper.ICategory category;
    private int parentId;
    /**
     * Rows handed to the adapter in bindData, each holding one or two items; every change below is
     * followed by notifyDataSetChanged.
     */
    ArrayList<ThirdLayerVideoList> videoLists = new ArrayList<>();

    /**
     * onCreate reads the parent id and category back with these same keys.
     */
    public static HeroVideoListFragment newInstance(int id, TabViewPagerHelper.ICategory category) {
        HeroVideoListFragment f = new HeroVideoListFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putSerializable("category", category);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onDestroy unregisters the fragment; until then it receives collect, refresh and adapter
        // events.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            parentId = bundle.getInt("id");
            category = (TabViewPagerHelper.ICategory) bundle.getSerializable("category");
        }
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
    protected void bindData() {
        // The adapter takes the category id here, so category must already be set by the arguments
        // or initData.
        setAdapter(new ThirdLayerVideoAdapter(getActivity(), videoLists, 0, category.getId()));
        super.bindData();
        LoadMoreListView listView = getListView();
        listView.setFooterDividersEnabled(false);
        listView.setDividerHeight(ScreenUtils.dp2px(10.0F));
        // The refreshing state shows at once. Pull-down is turned off, so after the first page,
        // new pages arrive only by auto load-more at the bottom.
        listView.setRefreshing(true);
        listView.setAutoLoadEnable(true);
        listView.setPullRefreshEnable(false);
    }

    @Override
    public void requestData() {
        // Type 0 with order key 0 asks for the first page; handleLoadedItems clears the rows for
        // this type.
        requestVideos(0, 0, 0);
    }

    @Override
    public void pullDownToRefresh() {
        super.pullDownToRefresh();
        requestVideos(1, 0, 0);
    }

    @Override
    public void pullUpToLoadMore() {
        super.pullUpToLoadMore();
        // With no rows there is no last item to use as the cursor, so nothing is requested.
        if (videoLists == null || videoLists.isEmpty()) {
            return;
        }
        int size = videoLists.size();
        // Rows built by groupVideoItems hold one or two items, so the last row always has a last
        // item. For example, 5 items give rows [a,b],[c,d],[e], and the cursor is e's orderKey.
        ThirdLayerVideoList lastOne = videoLists.get(size - 1);
        List<VideoItemData> lastItems = lastOne.getVideoItemList();
        VideoItemData itemData = lastItems.get(lastItems.size() - 1);
        requestVideos(2, 1, itemData.getOrderKey());
    }

    public void requestVideos(int type, int position, long lastOrderKey) {
        ApiRequests.requestHomePageByOrder(this, type, parentId, lastOrderKey, category.getId(),
                new HeroVideoListCallback(this, type, position));
    }

    @Override
    public void handleLeftButtonClicked() {
        super.handleLeftButtonClicked();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    // Groups the items in pairs, one pair per list row
    public void groupVideoItems(List<VideoItemData> itemDataList) {
        if (itemDataList == null || itemDataList.isEmpty())
            return;
        int size = itemDataList.size();
        // When a pair fits, i jumps by two. With 3 items, i=0 takes items 0 and 1 and is set to 1,
        // the loop raises it to 2, and item 2 forms a single row. Existing rows are kept, so a new
        // page never fills a trailing single row; it starts new rows.
        for (int i = 0; i < size; i++) {
            ThirdLayerVideoList videoList = new ThirdLayerVideoList();
            int next = i + 1;
            if (next < size) {
                videoList.getVideoItemList().add(itemDataList.get(i));
                videoList.getVideoItemList().add(itemDataList.get(next));
                i = next;
            } else {
                videoList.getVideoItemList().add(itemDataList.get(i));
            }
            videoLists.add(videoList);
        }
    }

    final void replaceVideoItems(List<VideoItemData> datas) {
        // complete() runs even for null data; only non-null data replaces the rows.
        complete();
        if (datas != null) {
            videoLists.clear();
            groupVideoItems(datas);
            getAdapter().notifyDataSetChanged();
        }
    }

    void handleLoadedItems(int type, List<VideoItemData> itemDataList) {
        succeed();
        // Type 0 starts over. Any other type appends only when rows already exist, so such a page
        // arriving for an empty list is dropped.
        if (type == 0) {
            videoLists.clear();
            groupVideoItems(itemDataList);
        } else {
            if (!videoLists.isEmpty()) {
                groupVideoItems(itemDataList);
            }
        }
        getAdapter().notifyDataSetChanged();
        // An empty page tells the footer there is nothing more to load.
        handleFooterView(itemDataList.size() > 0);
    }

    void handleLoadError(String msg, Exception e) {
        fail(e);
        ToastUtil.show(getActivity(), msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBCollect event) {
        // For type 3 events, every item with a matching id in every row gets collectid set to the
        // event's collectId, or to 0 when uncollected; no redraw is requested here.
        if (event.type == 3 && !videoLists.isEmpty()) {
            for (ThirdLayerVideoList row : videoLists) {
                List<VideoItemData> items = row.getVideoItemList();
                for (int i = 0; i < items.size(); i++) {
                    VideoItemData data = items.get(i);
                    if (data.getId() == event.id) {
                        data.setCollectid(event.collected ? event.collectId : 0);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNetConnected(NetworkType type) {
        // A reconnect refreshes only when nothing has been loaded yet.
        if (videoLists == null || videoLists.isEmpty()) {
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
    public void setPullRefreshEnable(boolean state) {

    }

    @Override
    public void listToTop() {

    }

    @Override
    public void refresh(int categoryId, TabViewPagerHelper.ICategory category, boolean isManual, boolean keepOffsetTop) {

    }

    @Override
    public void initData(int categoryId, TabViewPagerHelper.ICategory category, boolean isManual) {
        // Overrides what onCreate read from the arguments; later requests and the adapter's
        // category id use these values.
        this.parentId = categoryId;
        this.category = category;
    }

    @Override
    public TabViewPagerHelper.ICategory getCategory() {
        return category;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View getScrollableView() {
        return getRefreshListView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBRefreshVideoFragment event) {
        if (event != null && event.getId() == parentId) {
            pullDownToRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AdapterUpdateEvent event) {
        // Only events without data force a full redraw; events carrying data are ignored here.
        if (event != null && event.getData() == null) {
            getAdapter().notifyDataSetChanged();
        }
    }

}
