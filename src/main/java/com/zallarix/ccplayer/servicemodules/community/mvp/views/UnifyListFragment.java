/*
 * Loads mixed recommendation items for one LinkModel and renders them through a RecommendAdapter
 * backed by mMultipleItemList. requestData, pull-down and pull-up call getData with load types 0,
 * 1 and 2. Each response's orderKey becomes the cursor for the next pull-up, and an empty key
 * hides the load-more footer. A PanoramaHelper follows the fragment's resume, pause, destroy and
 * configuration changes. EventBus events raised elsewhere patch matching items in place, and the
 * adapter is redrawn only when a RecommendListUtils helper reports a change.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.BaseXListViewFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper.ICategory;
import com.zallarix.ccplayer.base.TabViewPagerHelper.PausableFragment;
import com.zallarix.ccplayer.servicemodules.collections.holders.CollectionChangeEvent;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBCommentCount;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelPost;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBMovePostCommunity;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBPostCandy;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBVote;
import com.zallarix.ccplayer.servicemodules.fans.events.FollowChangeEvent;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.panorama.PanoramaHelper;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.RecommendListUtils;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.adapter.RecommendAdapter;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.adapter.RecommendItem;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.UnifyListResult;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.zallarix.widget.headerViewPager.ScrollHelper.ScrollableContainer;
import com.zallarix.widget.xlistview.LoadMoreListView;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ResponseCallback;

import okhttp3.Call;
import okhttp3.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 统一数据源列表 List
 */
public class UnifyListFragment extends BaseXListViewFragment<RecommendItem> implements PausableFragment, ScrollableContainer {


    /**
     * Shared with the adapter; in this class it is only cleared or appended to, never reassigned,
     * so the adapter keeps seeing the same list.
     */
    protected List<RecommendItem> mMultipleItemList = new ArrayList<>();

    protected LinkModel mLinkModel;
    protected RecommendAdapter mMultipleAdapter;

    protected PanoramaHelper mVRLibManager;

    protected ICategory mCategory;
    /**
     * Paging cursor taken from the last successful response and sent back on pull-up; empty means
     * no further page.
     */
    protected String mOrderKey;

    /**
     * The arguments are stored under "category" and "linkModel" and read back by getIntentData, so
     * fragments built another way lack mLinkModel.
     */
    public static UnifyListFragment createFragment(ICategory category, LinkModel linkModel) {
        UnifyListFragment recommendListFragment = new UnifyListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        bundle.putSerializable("linkModel", linkModel);
        recommendListFragment.setArguments(bundle);
        return recommendListFragment;
    }

    @Override
    protected ViewGroup createWrapperView() {
        return createFrameLayoutWrapperView();
    }

    @Override
    protected void getIntentData(Bundle bundle) {
        super.getIntentData(bundle);
        mCategory = (ICategory) bundle.getSerializable("category");
        mLinkModel = (LinkModel) bundle.getSerializable("linkModel");
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void findView(View view) {
        super.findView(view);
    }

    @Override
    protected void bindData() {
        // The adapter is set before super.bindData runs. mLinkModel must already be non-null,
        // because its mode is read at the end.
        LoadMoreListView listView = getListView();
        mVRLibManager = new PanoramaHelper(getContext());
        mMultipleAdapter = createAdapter();
        mMultipleAdapter.setListView(listView);
        setAdapter(mMultipleAdapter);
        super.bindData();
        listView.setDivider(null);
        listView.setFooterDividersEnabled(false);
        listView.setAutoLoadEnable(true);
        // Starts the panorama helper and registers for events once the views exist; registration
        // is skipped if already done.
        fireResumed();
        registerEventBus();
        getXListView().setMode(mLinkModel.getMode());
    }

    protected RecommendAdapter createAdapter() {
        return new RecommendAdapter(getContext(), mMultipleItemList, mVRLibManager);
    }


    @Override
    public void requestData() {
        super.requestData();
        // Initial load with an empty cursor, load type 0.
        getData(0, "");
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    protected void pullDownToRefresh() {
        super.pullDownToRefresh();
        getData(1, "");
    }

    @Override
    protected void pullUpToLoadMore() {
        super.pullUpToLoadMore();
        // Load-more sends the cursor from the previous response; pull-down and initial loads
        // always start from an empty one.
        getData(2, mOrderKey);
    }

    public void getData(final int loadType, String orderKey) {
        // Cached and network results both go to handleGetDataSuccess with the same loadType, so
        // one request can update the list twice.
        ApiRequests.getUnifyListByModel(this, mLinkModel, 2, orderKey, loadType, new ResponseCallback<LzyResponse<UnifyListResult>>() {

            @Override
            public void onFailure(LzyResponse<UnifyListResult> response, Call call, Response response1, Exception e) {
                handleGetDataFail(e);
            }

            @Override
            public void onCacheSuccess(LzyResponse<UnifyListResult> response, Call call) {
                handleGetDataSuccess(loadType, response.getData());
            }

            @Override
            public void onSuccess(final LzyResponse<UnifyListResult> response, Call call, Response response1) {
                handleGetDataSuccess(loadType, response.getData());
            }
        });
    }

    /**
     * get data success
     */
    protected void handleGetDataSuccess(final int loadType, UnifyListResult unifyListResult) {
        // A null result changes nothing: no list update, footer change or succeed call.
        if (unifyListResult != null) {
            mOrderKey = unifyListResult.getOrderKey();

            List<RecommendItem> recommendItems = unifyListResult.getMultipleItemList();
            // Refresh types replace the list and other types append; with 20 items shown, a
            // load-more returning 10 leaves 30. recommendItems must be non-null, since addAll
            // throws NullPointerException on null.
            if (BaseXListViewActivity.isTypeRefresh(loadType)) {
                mMultipleItemList.clear();
                mMultipleItemList.addAll(recommendItems);
                mMultipleAdapter.notifyDataSetChanged();
            } else {
                mMultipleItemList.addAll(recommendItems);
                mMultipleAdapter.notifyDataSetChanged();
            }
            // The footer stays enabled only while the server returns a non-empty orderKey.
            handleFooterView(!TextUtils.isEmpty(mOrderKey));
            succeed();
        }
    }

    protected void handleGetDataFail(Exception e) {
        fail(e);
    }

    @Override
    public void listToTop() {
        if (getListView() != null) {
            // Posted to the list's queue, so the jump to the first row runs after work already
            // pending there.
            getListView().post(new Runnable() {
                @Override
                public void run() {
                    getListView().setSelection(0);
                }
            });
        }
    }

    @Override
    public void setPullRefreshEnable(boolean pullRefreshEnable) {
    }

    @Override
    public void refresh(int initPage, ICategory category, boolean forceRefresh, boolean initData) {
        // Does nothing until list and adapter exist or when initData is false. It reloads as a
        // pull-down when forced or when the adapter is empty. initPage and category are not used.
        if (getXListView() != null && getAdapter() != null) {
            if (initData) {
                if (forceRefresh || getAdapter().isEmpty()) {
                    getData(1, "");
                }
            }
        }
    }

    @Override
    public void initData(int initPage, ICategory category, boolean forceRefresh) {

    }

    @Override
    public ICategory getCategory() {
        return mCategory;
    }

    @Override
    public void scrollToTopAndRefresh(int initPage) {
        // Scrolls to the top and refreshes through the list's pull-down callback; initPage is not used.
        getRefreshListView().setSelection(0);
        getRefreshListView().setRefreshing(true);
    }

    @Override
    public View getScrollableView() {
        return getRefreshListView();
    }

    @Override
    protected void startTrace() {
    }

    @Override
    protected void pauseTrace() {
    }

    @Override
    public void fireResumed() {
        // Null checks cover calls that arrive before bindData creates the helper.
        if (mVRLibManager != null) {
            mVRLibManager.onResume();
        }
    }

    @Override
    public void firePaused() {
        if (mVRLibManager != null) {
            mVRLibManager.onPause();
        }
    }

    public void fireDestroy() {
        if (mVRLibManager != null) {
            mVRLibManager.onDestroy();
        }
    }

    public void onResume() {
        super.onResume();
        fireResumed();
    }

    public void onPause() {
        super.onPause();
        firePaused();
    }

    public void onDestroy() {
        super.onDestroy();
        fireDestroy();
        // Unregisters only if registered, matching the guard in registerEventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mVRLibManager != null) {
            mVRLibManager.onConfigurationChanged();
        }

    }

    /**
     * Each handler below lets a RecommendListUtils helper patch matching items and calls
     * notifyDataSetChanged only when it returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBDelPost event) {
        if (RecommendListUtils.removePostItems(mMultipleItemList, event.getId())) {
            mMultipleAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBPostCandy event) {
        if (RecommendListUtils.setFooterCandy(mMultipleItemList, event.tId, event.candyCount, event.isSendCandy)) {
            mMultipleAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBCommentCount count) {
        if (RecommendListUtils.setFooterComment(mMultipleItemList, count.tId, count.count, count.isMyComment)) {
            mMultipleAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowChangeEvent event) {
        // Converts the new relation into a 1/0 follow flag for the items of that user id.
        int follow = User.isFollowed(event.user.getRelation()) ? 1 : 0;
        if (RecommendListUtils.updateUserRelation(mMultipleItemList, event.user.getUid(), follow, event.user.getRelation())) {
            mMultipleAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBVote event) {
        if (RecommendListUtils.sortVoteItems(mMultipleItemList, event.getTid(), event.getVote())) {
            mMultipleAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBMovePostCommunity event) {
        // Events without a game are skipped; otherwise the post's header subtitle becomes the new
        // community name.
        if (event.getGame() != null && RecommendListUtils.setHeaderSubTitle(mMultipleItemList, event.getTid(), event.getGame().getGName())) {
            mMultipleAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBLogin event) {
        // A login reloads the whole list from an empty cursor, as a pull-down does.
        pullDownToRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CollectionChangeEvent event) {
        if (RecommendListUtils.setGatherCollect(mMultipleItemList, event.getGatherId(), event.isCollected())) {
            mMultipleAdapter.notifyDataSetChanged();
        }
    }
}
