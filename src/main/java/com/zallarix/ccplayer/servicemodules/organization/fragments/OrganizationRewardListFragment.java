/*
 * Shows an organization's rewards as a pull-to-zoom list: a header bound to the presenter's reward
 * list sits over a zoom view, and the rows show the presenter's reward history. The presenter
 * results arrive through onGetCacheSuccess, onGetDataSuccess and onGetDataFail, which switch the
 * empty view, zoom view, header and load-more state. Loads start from requestData with type 0,
 * from refresh, retry and a matching CollectionJoinEvent with type 1, and from pull-up in
 * RewardPullListener with type 2. setListener and bindData use the views that findView looks up,
 * so findView has to run first.
 */
package com.zallarix.ccplayer.servicemodules.organization.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.collections.adapter.RewardAdapter;
import com.zallarix.ccplayer.servicemodules.collections.holders.CollectionJoinEvent;
import com.zallarix.ccplayer.servicemodules.collections.widgets.RewardListHeader;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyView;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyViewBuilder;
import com.zallarix.ccplayer.servicemodules.organization.contracts.OrganizationContract;
import com.zallarix.ccplayer.servicemodules.organization.presenters.RewardPresenter;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.headerViewPager.HeaderScrollHelper;
import com.zallarix.widget.pullzoom.OverlapPullToZoomListView;
import com.zallarix.widget.util.ToastUtil;
import com.zallarix.widget.xlistview.LoadMoreListView;
import com.cyrovel.youxin.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.msgpack.annotation.NotNullable;

/**
 * 组织赏金列表
 */
public class OrganizationRewardListFragment extends BaseTitleBarFragment implements TabViewPagerHelper.CategoryFragment, OrganizationContract.DataCallback, HeaderScrollHelper.ScrollableContainer {
    /**
     * Handed to setZoomView as the zoom view's initial height in loadViewForPullToZoomScrollView.
     */
    private static final int ZOOM_VIEW_INIT_HEIGHT = 320;

    /**
     * The id and category travel in the arguments and are read back in onCreate through
     * handleIntentData; the category is stored with putSerializable, so it must be Serializable.
     */
    public static OrganizationRewardListFragment createFragment(int organizationId, TabViewPagerHelper.ICategory category) {
        OrganizationRewardListFragment fragment = new OrganizationRewardListFragment();
        Bundle data = new Bundle();
        data.putInt("organizationId", organizationId);
        data.putSerializable("category", category);
        fragment.setArguments(data);
        return fragment;
    }

    protected EmptyView mEmptyView;
    LoadMoreListView mListView;
    OverlapPullToZoomListView mOverlapPullToZoomListView;
    View mZoomView;

    private int mOrganizationId;
    private RewardAdapter mCollectionRewardListAdapter;
    protected TabViewPagerHelper.ICategory mCategory;

    /**
     * The list header and the adapter both read this presenter's reward list and reward history,
     * so its lists are the data shared across the fragment.
     */
    protected RewardPresenter mRewardListPresenter = new RewardPresenter(this);
    private RewardListHeader mRewardListHeadView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntentData(getArguments());
        // The header is built in onCreate so it already exists when findView calls
        // loadViewForPullToZoomScrollView and setListener attaches the click listener.
        mRewardListHeadView = new RewardListHeader(getContext());
    }

    /**
     * With null arguments the id stays 0 and the category stays null until initData sets it.
     */
    protected void handleIntentData(Bundle arguments) {
        if (arguments != null) {
            mOrganizationId = arguments.getInt("organizationId", 0);
            mCategory = (TabViewPagerHelper.ICategory) arguments.getSerializable("category");
        }
    }

    @Override
    protected ViewGroup createWrapperView() {
        return createRelativeLayoutWrapperView();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_reward_list;
    }

    @Override
    public void findView(View view) {
        super.findView(view);
        mOverlapPullToZoomListView = view.findViewById(R.id.overlapPullToZoomListView);
        // The pull root view has to be a LoadMoreListView for this cast; loading more is only
        // allowed from the list's end.
        mListView = (LoadMoreListView) mOverlapPullToZoomListView.getPullRootView();
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.setDivider(null);
        mListView.setBackgroundColor(AppInfoUtil.getColor(R.color.transparent));
        mListView.setSelector(R.color.transparent);

        mZoomView = view.findViewById(R.id.zoomView);
        loadViewForPullToZoomScrollView(mOverlapPullToZoomListView);

        mEmptyView = view.findViewById(R.id.emptyView);
    }

    @SuppressLint("InflateParams")
    private void loadViewForPullToZoomScrollView(OverlapPullToZoomListView pullToZoomScrollView) {
        // The header is bound now and hidden while the reward list is empty; onGetDataSuccess
        // binds it again once data arrives.
        mRewardListHeadView.bindRewards(mRewardListPresenter.getRewardList());
        mRewardListHeadView.getView().setVisibility(mRewardListPresenter.getRewardList().isEmpty() ? View.GONE : View.VISIBLE);

        // The header is the screen's shorter side minus 30 dp wide and 250 dp high; at 3 px per dp
        // with a 1080 px shorter side that is 1080 - 90 = 990 px by 750 px.
        pullToZoomScrollView.setHeaderLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getShorterSide() - ScreenUtils.dp2px(30.0F), ScreenUtils.dp2px(250.0F)));
        pullToZoomScrollView.setHeaderView(mRewardListHeadView.getView());

        pullToZoomScrollView.setZoomView(mZoomView, ZOOM_VIEW_INIT_HEIGHT);
        // Pull zoom stays off here; setListener then routes scroll changes to ZoomScrollListener,
        // which shrinks the zoom view as the list scrolls.
        pullToZoomScrollView.setZoomEnabled(false);
    }

    /**
     * Builds the adapter over the presenter's reward history list, so notifyDataSetChanged in
     * onGetDataSuccess shows whatever the presenter has put into that list.
     */
    @Override
    protected void bindData() {
        super.bindData();
        // Registered only here and unregistered in onDestroy. A second bindData on the same
        // instance keeps the existing registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ((ListView) mOverlapPullToZoomListView.getPullRootView())
                .setAdapter(mCollectionRewardListAdapter = new RewardAdapter(getContext(), R.layout.item_reward_list,
                        mRewardListPresenter.getRewardHistory(), 1));
    }

    @Override
    public void requestData() {
        // First load uses type 0 and no order key.
        getData(0, "");
    }

    protected void getData(int orderType, String orderKey) {
        // orderType is passed through as the load type: 0 from requestData, 1 for refresh, retry
        // and join events, 2 for the next page keyed by the reward summary.
        mRewardListPresenter.loadRewardsForList(orderType, mOrganizationId, orderKey);
    }

    @Override
    public void listToTop() {

    }

    @Override
    public void setPullRefreshEnable(boolean enable) {

    }

    @Override
    public void refresh(int scrollTop, TabViewPagerHelper.ICategory currentCategory, boolean forceRefresh, boolean reload) {
        // && binds tighter than ||, so forceRefresh alone is enough once the list exists;
        // otherwise reload and hasMore must both hold. Example: forceRefresh false, reload true,
        // hasMore false sends no request.
        boolean realRefresh = (mListView != null && (forceRefresh || reload && mRewardListPresenter.hasMore()));
        if (realRefresh) {
            getData(1, "");
        }
    }

    @Override
    public void initData(int scrollTop, TabViewPagerHelper.ICategory currentCategory, boolean reload) {
        // Only records the category; nothing is loaded here.
        this.mCategory = currentCategory;
    }

    @Override
    public TabViewPagerHelper.ICategory getCategory() {
        return mCategory;
    }

    @Override
    public void onGetDataFail(String msg, int errorId, Exception exception) {
        // The empty view shows only when there is no history to keep on screen; either way the
        // load-more and refresh indicators stop and the message is shown as a toast.
        if (mRewardListPresenter.getRewardHistory().isEmpty()) {
            setViewWidgetVisibility(true);
        } else {
            setViewWidgetVisibility(false);
        }
        mListView.stopLoadMore();
        mListView.setRefreshing(false);
        ToastUtil.show(msg);
    }

    @Override
    public void onGetCacheSuccess() {
        // Cached data is handled like a result with pull-load enabled.
        onGetDataSuccess(true);
    }

    @Override
    public void onGetDataSuccess(boolean flag) {
        if (mRewardListHeadView != null)
            mRewardListHeadView.bindRewards(mRewardListPresenter.getRewardList());

        // This reduces to "the reward list is empty or the history is empty". Example: 3 rewards
        // and 0 history entries shows the empty view under the header; 3 rewards and 5 entries
        // shows the list.
        boolean showAsList = mRewardListPresenter.getRewardList().isEmpty() || !mRewardListPresenter.getRewardList().isEmpty() && mRewardListPresenter.getRewardHistory().isEmpty();

        if (showAsList) {
            setViewWidgetVisibility(true);
            // In this branch the empty view gets type 2 with a retry listener that reloads with
            // type 1; the other branch hides it with type 1 and no listener.
            EmptyViewBuilder.showEmptyView(mEmptyView, 2, View.VISIBLE,
                    new RetryClickListener(this));
        } else {
            setViewWidgetVisibility(false);
            EmptyViewBuilder.showEmptyView(mEmptyView, 1, View.GONE,
                    null);
        }

        // Zoom view and header follow the reward list alone, also in the list branch where
        // setViewWidgetVisibility(false) leaves the zoom view as it was.
        mZoomView.setVisibility(mRewardListPresenter.getRewardList().isEmpty() ? View.GONE : View.VISIBLE);
        mRewardListHeadView.getView().setVisibility(mRewardListPresenter.getRewardList().isEmpty() ? View.GONE : View.VISIBLE);
        mListView.stopLoadMore();
        mListView.setRefreshing(false);
        // flag turns pull-load and the bottom child view on or off together; onGetCacheSuccess
        // always passes true.
        mListView.setPullLoadEnable(flag);
        mListView.setBottomChildViewVisibility(flag);
        if (mCollectionRewardListAdapter != null)
            mCollectionRewardListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The fragment is the header's click listener, and handleOnClick forwards each click
        // together with the reward list.
        mRewardListHeadView.setUserClickListener(this);
        // Pulling no longer zooms; scroll changes go to ZoomScrollListener, which sets the zoom
        // view to 320 dp minus the scroll, never below 0.
        mOverlapPullToZoomListView.setPullZoomDisabledAndListenerScroll(true);
        mOverlapPullToZoomListView.setScrollYListener(new ZoomScrollListener(this));
        // Pull-up asks for the next page keyed by the reward summary, or turns pulling off when
        // the summary is empty.
        mListView.setOnRefreshListener(new RewardPullListener(this));
    }

    @Override
    protected void handleOnClick(View view) {
        super.handleOnClick(view);
        mRewardListHeadView.onClick(getContext(), view, mRewardListPresenter.getRewardList());
    }

    @Override
    protected void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);
        // Saved under its own key and read back in handleOnViewStateRestored.
        outState.putInt("saveOrganizationId", mOrganizationId);
    }

    @Override
    public void handleOnViewStateRestored(@NotNullable Bundle savedInstanceState) {
        super.handleOnViewStateRestored(savedInstanceState);
        // The bundle is read with no null check, so this needs a non-null saved state; a missing
        // key gives 0.
        mOrganizationId = savedInstanceState.getInt("saveOrganizationId", 0);
    }

    @Override
    protected void startTrace() {
    }

    @Override
    protected void pauseTrace() {
    }

    @Override
    public View getScrollableView() {
        // Returned as the scrollable view for HeaderScrollHelper; it is null before findView.
        return mListView;
    }

    /**
     * true shows the empty view and sets its margins from the reward list; false only hides it and
     * leaves the zoom view alone.
     */
    private void setViewWidgetVisibility(boolean visible) {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                // The cast needs the empty view's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mEmptyView.getLayoutParams();
                // With no rewards the empty view fills the area and the zoom view is hidden;
                // otherwise it moves up 70 dp with 15 dp side margins and the zoom view stays
                // shown.
                if (mRewardListPresenter.getRewardList().isEmpty()) {
                    layoutParams.topMargin = 0;
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;
                    mZoomView.setVisibility(View.GONE);
                } else {
                    layoutParams.topMargin = ScreenUtils.dp2px(-70.0F);
                    layoutParams.leftMargin = ScreenUtils.dp2px(15.0F);
                    layoutParams.rightMargin = ScreenUtils.dp2px(15.0F);
                    mZoomView.setVisibility(View.VISIBLE);
                }
                mEmptyView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps unregister from running when bindData never registered this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CollectionJoinEvent event) {
        // Events that arrive before findView sets the list are ignored.
        if (event == null || mListView == null) {
            return;
        }
        // Only a join in this fragment's own organization triggers a type 1 reload.
        if (mOrganizationId == event.getOrganizationId()) {
            getData(1, "");
        }
    }
}
